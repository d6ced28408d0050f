/*
 * Maps item metadata inside Result with id required, title and description defaulting to empty,
 * and subtitle left nullable. A poster is built only when posterUrl is present, by passing it to
 * imageSizesMapper.imageUrlsForHeight.
 */
package app.di.mapping

import result.Result
import app.mapping.ImageUrlMapper
import app.playback.ItemMetadata
import nl.norvovo.shared.data.infi.stream.model.ItemMetadataEntity

class ItemMetadataMapper(private val imageSizesMapper: ImageUrlMapper) {

  fun map(entity: ItemMetadataEntity) =
    Result.into {
      ItemMetadata(
        id = entity.id.requireValue(),
        title = entity.title.orEmpty(),
        subtitle = entity.subtitle,
        description = entity.description.orEmpty(),
        poster = entity.posterUrl?.let(imageSizesMapper::imageUrlsForHeight),
      )
    }
}
