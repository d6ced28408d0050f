/*
 * Decides from a date range and playback flags whether a programme is live, or available, at a
 * given moment.
 */
package app.epg.model2

import app.content.DateRange
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class EpgPlayable(
    private val dateRange: DateRange,
    private val isChannelLiveOnly: Boolean,
    private val isRestartAllowed: Boolean,
    private val isReplayAllowed: Boolean,
    private val isVodReplaceable: Boolean
) : Serializable {

    fun isLive(now: ZonedDateTime) = when (dateRange.getStateAt(now)) {
        TimeRelation.NOW -> true
        TimeRelation.BEFORE_START,
        TimeRelation.NOT_AVAILABLE -> false
        // An ended programme counts as live only when replay is allowed and the channel is not
        // live-only.
        TimeRelation.AFTER_END -> isReplayAllowed && !isChannelLiveOnly
    }

    fun isAvailable(now: ZonedDateTime) = isVodReplaceable || isLive(now)

    fun isVodReplaceable() = isVodReplaceable
}
