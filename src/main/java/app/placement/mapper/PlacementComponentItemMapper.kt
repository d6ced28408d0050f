/*
 * Converts a placement component item entity into a PlacementComponentItem. If a
 * PreviousMapperError is raised while building it, a failure Result carrying that error is
 * returned instead of the exception.
 */
package app.placement.mapper

import app.components.PlacementComponentItem
import result.Result
import result.ResultUnwrapper.unwrap
import app.content.CacheDuration
import app.timestamp.TimestampProvider
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.PlacementComponentItemEntity

class PlacementComponentItemMapper(
    private val getImageLogoCacheSignature: TimestampProvider
) {

    fun mapItem(entity: PlacementComponentItemEntity): Result<PlacementComponentItem> = try {
        // The id goes through unwrap inside the try. A null title or icon URL becomes an empty
        // string, and the icon signature is requested anew with a one-week duration on every call.
        val id = entity.id.unwrap()
        Result.success(
            PlacementComponentItem(
                id = id,
                title = entity.title ?: "",
                iconUrl = entity.iconUrl ?: "",
                iconSignature = getImageLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.error)
    }
}
