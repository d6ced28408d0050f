package subtitles2

import android.content.res.Resources
import app.player4.PlayerSubtitleTrack
import app.res.StringIds2
import subtitles.SubtitleGroup
import subtitles.SubtitleItem

/**
 * Turns player subtitle tracks into a titled subtitle group, flagging each track whose id equals
 * cache.
 */
class SubtitleMapper(private val resources: Resources) {
    private fun mapSubtitle(
        subtitle: PlayerSubtitleTrack,
        cache: String?
    ): SubtitleItem {
        return SubtitleItem(
            subtitle.id,
            subtitle.name,
            subtitle.id == cache
        )
    }

    fun buildSubtitles(
        playerSubtitles: List<PlayerSubtitleTrack>,
        cache: String?
    ): SubtitleGroup {
        return SubtitleGroup(
            title = resources.getString(StringIds2.subtitlesTitle),
            items = playerSubtitles.map { mapSubtitle(it, cache) }
        )
    }
}
