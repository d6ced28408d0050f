/*
 * Returns the id of the first track whose subtitle key equals key. With a null or unmatched key it
 * falls back to the first track, and an empty list gives "unknown".
 */
package subtitle.selection

import app.player4.PlayerSubtitleTrack
import javax.inject.Inject

class SubtitleNameFinder @Inject constructor() {

    fun findSubtitleName(
        subtitles: List<PlayerSubtitleTrack>,
        key: String? = null
    ): String {
        return (subtitles.find { key != null && it.subtitles?.key == key }
            ?: subtitles.firstOrNull())?.id ?: "unknown"
    }
}
