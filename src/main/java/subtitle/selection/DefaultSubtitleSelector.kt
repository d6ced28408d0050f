/*
 * Returns the id of the first subtitle track marked auto-selected, or null while
 * SessionState.loading is true or when no track is marked.
 */
package subtitle.selection

import app.player4.PlayerSubtitleTrack
import app.session.SessionState
import javax.inject.Inject

class DefaultSubtitleSelector @Inject constructor() {
    fun findDefaultSubtitleName(subtitles: List<PlayerSubtitleTrack>): String? =
        if (SessionState.loading) null
        else subtitles.find { it.subtitles?.isAutoSelected == true }?.id
}
