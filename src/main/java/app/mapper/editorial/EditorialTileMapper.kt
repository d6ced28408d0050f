/*
 * Builds a HighlightedTile from an editorial tile entity and a status for a missing subscription
 * feature that the caller passes in, and returns the outcome as a Result. Required fields and
 * sub-mappings are unwrapped inside a ResultUnwrapper scope. A PreviousMapperError raised there
 * stops the build, and its error becomes the failure.
 */
package app.mapper.editorial

import app.content.MissingSubscriptionFeature
import app.content.type.HighlightedTile
import app.mapping.DateRangeMapper
import result.Result
import result.ResultUnwrapper
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.editorial.model.EditorialTileEntity

class EditorialTileMapper(
    private val editorialTileTypeMapper: TileTypeMapper,
    private val dateRangeMapper: DateRangeMapper,
) {

    fun map(
        entity: EditorialTileEntity,
        featureStatus: MissingSubscriptionFeature?,
    ): Result<HighlightedTile> = try {
        Result.success(
            with(ResultUnwrapper) {
                // Id, title, type and both date ranges must unwrap, or the whole tile fails.
                // Subtitle, image and logo fall back to empty strings when absent. The same date
                // mapper runs twice: on the start and end dates for the broadcast range, and on
                // the availability dates.
                HighlightedTile(
                    id = entity.id.unwrap(),
                    title = entity.title.unwrap(),
                    subtitle = entity.subtitle.orEmpty(),
                    type = editorialTileTypeMapper.mapType(entity.type).unwrap(),
                    image = entity.image?.landscapeUrl.orEmpty(),
                    logo = entity.logo?.flatUrl.orEmpty(),
                    broadcastRange = dateRangeMapper.toAvailabilityRange(
                        availableFrom = entity.startDate,
                        availableUntil = entity.endDate,
                    ).unwrap(),
                    availabilityRange = dateRangeMapper.toAvailabilityRange(
                        availableFrom = entity.availableFrom,
                        availableUntil = entity.availableUntil,
                    ).unwrap(),
                    missingSubscriptionFeature = featureStatus,
                )
            }
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
