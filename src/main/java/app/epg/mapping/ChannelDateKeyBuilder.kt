/*
 * Builds a per-day string key for one selected channel.
 */
package app.epg.mapping

import app.epg.model2.ChannelSelection
import org.threeten.bp.ZonedDateTime

class ChannelDateKeyBuilder {

    fun buildChannelDateKey(
        singleChannel: ChannelSelection.SingleChannelSelection,
        dateStart: ZonedDateTime,
    ): String {
        // Only the local date is kept, so any two starts on the same day give the same key.
        return "${singleChannel.channelId}_${dateStart.toLocalDate()}"
    }
}
