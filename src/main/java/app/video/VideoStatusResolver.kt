/*
 * Classifies a program against the moment returned by saveSettings(). A range that is airing
 * counts as live, and one that has finished or is not available counts as past. An upcoming range
 * is future-available only when videoRange already covers that moment.
 */
package app.video

import app.content.DateRange
import app.epg.model2.TimeRelation
import app.playback.ContentType
import app.settings.AppSettings

class VideoStatusResolver(private val dateTimeProvider: AppSettings) {

    suspend fun getVideoStatus(range: DateRange, videoRange: DateRange): ContentType {
        val dateTimeNow = dateTimeProvider.saveSettings()
        return when (range.getStateAt(dateTimeNow)) {
            TimeRelation.NOW -> ContentType.VIDEO_LIVE
            TimeRelation.BEFORE_START -> if (videoRange.isNow(dateTimeNow)) ContentType.VIDEO_FUTURE_AVAILABLE else ContentType.VIDEO_FUTURE_UNAVAILABLE
            TimeRelation.AFTER_END -> ContentType.VIDEO_PAST
            TimeRelation.NOT_AVAILABLE -> ContentType.VIDEO_PAST
        }
    }
}
