/*
 * Builds a DetailSeries from the entity: the id passes through as is, a null title becomes empty,
 * and the image is mapped only when present and is otherwise null. ContentDetailMapper logs a
 * failed result and leaves the series null.
 */
package content.detail

import app.mapping.ImageUrlEntityMapper
import result.FlowResult
import result.catchMapperError
import content2.DetailSeries
import nl.norvovo.shared.data.infi.content.v2.model.DetailSeriesEntity

class DetailSeriesMapper(
    private val imageUrlMapper: ImageUrlEntityMapper,
) {
    fun mapSeries(entity: DetailSeriesEntity): FlowResult<DetailSeries> =
        catchMapperError {
            success(
                DetailSeries(
                    id = entity.id,
                    title = entity.title.orEmpty(),
                    image = entity.image?.let(imageUrlMapper::mapImageUrls),
                ),
            )
        }
}
