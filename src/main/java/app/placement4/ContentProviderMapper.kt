/*
 * Maps a content provider entity to a domain ContentProvider. Only the component id goes through
 * requireValue, and a missing name or logo png becomes an empty string. A caught
 * PreviousMapperError becomes a failure carrying its previousError.
 */
package app.placement4

import app.content.CacheDuration
import app.flavor.ContentProviderIdMapper
import app.timestamp.TimestampProvider
import com.triple.broom.data.PreviousMapperError
import result.Result
import nl.norvovo.shared.data.infi.placement.v1.model.ContentProviderEntity
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import result.ResultUnwrapper.requireValue

class ContentProviderMapper(
    private val contentProviderIdMapper: ContentProviderIdMapper,
    private val getLogoCacheSignature: TimestampProvider
) {
    fun mapContentProvider(
        entity: ContentProviderEntity
    ): Result<ContentProvider> = try {
        // logoSignature comes from the timestamp provider with a one-week duration, so it is the
        // same for every entity mapped at the same moment. accessibilityName and the raw
        // contentProvider value are passed on unchanged.
        Result.success(
            ContentProvider(
                id = contentProviderIdMapper.mapContentProviderId(
                    contentProvider = entity.contentProvider
                ),
                componentId = entity.id.requireValue(),
                name = entity.name.orEmpty(),
                accessibilityName = entity.accessibility,
                logo = entity.logo?.png.orEmpty(),
                logoSignature = getLogoCacheSignature.formatTimestamp(duration = CacheDuration.ONE_WEEK)
            )
        )
    } catch (e: PreviousMapperError) {
        Result.failure(e.previousError)
    }
}
