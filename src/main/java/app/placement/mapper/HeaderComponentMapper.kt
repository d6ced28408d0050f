/*
 * Builds a HeaderComponent from its entity: the id is required through unwrap, a missing title
 * becomes empty, and a PreviousMapperError turns into a failed Result.
 */
package app.placement.mapper

import app.components.HeaderComponent
import result.Result
import result.ResultUnwrapper.unwrap
import app.timestamp.TimestampProvider
import app.content.CacheDuration
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.HeaderComponentEntity

class HeaderComponentMapper(
    private val getImageLogoCacheSignature: TimestampProvider
) {

    fun mapHeaderComponent(
        entity: HeaderComponentEntity
    ): Result<HeaderComponent> = try {

        val id = entity.id.unwrap()
        val title = entity.title.orEmpty()
        val iconUrl = entity.iconUrl
        // A signature is made only when an icon URL exists; it comes from the timestamp provider
        // for a one-week cache duration and does not depend on the URL itself.
        val iconUrlSignature = iconUrl?.let {
            getImageLogoCacheSignature.formatTimestamp(CacheDuration.ONE_WEEK)
        }

        Result.success(
            HeaderComponent(
                id = id,
                title = title,
                iconUrl = iconUrl,
                iconUrlSignature = iconUrlSignature
            )
        )

    } catch (exception: PreviousMapperError) {
        Result.failure(exception.error)
    }
}
