/*
 * Pairs a player subtitle track with an id, a display name and optional Subtitles data.
 */
package app.player4

import app.playback.Subtitles
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

data class PlayerSubtitleTrack(
    val id: String,
    val name: String,
    val track: SubtitleTrack,
    val subtitles: Subtitles?
) {
    /**
     * The output is labelled PlayerSubtitles, not the class name.
     */
    override fun toString(): String {
        return "PlayerSubtitles(id=$id, name=$name, track=$track, subtitles=$subtitles)"
    }
}
