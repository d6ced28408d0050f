/*
 * Pairs each player subtitle track with the app subtitle of the same id and turns the pairs into
 * display tracks. Matched tracks always survive. Unmatched tracks are dropped for live and restart
 * unless the live-subtitles flag is active. They are then kept only for the active languages when
 * a language list is given.
 */
package app.player3

import app.config2.SimpleFlagLookup
import app.playback.Subtitle
import app.player4.PlayerSubtitleTrack
import app.player5.StreamType
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

class SubtitleOptionsLoader(
    private val getLiveSubtitlesFeatureFlag: SimpleFlagLookup,
) {
    /**
     * The label is the app subtitle's name if present, otherwise the track's own label, otherwise
     * the literal fallback.
     */
    private fun labelFor(subtitle: Subtitle?, track: SubtitleTrack) = subtitle?.name ?: track.label ?: "Unknown"

    /**
     * associateWith keys the map by track, so equal tracks in the list collapse into one entry. If
     * several subtitles share an id, firstOrNull pairs the first of them.
     */
    suspend fun loadSubtitleTracks(
        streamType: StreamType,
        tracks: List<SubtitleTrack>,
        subtitles: List<Subtitle>,
        activeLanguages: List<String>?,
    ): List<PlayerSubtitleTrack> {
        // player has the options, match them with our options
        return tracks.associateWith { track ->
            subtitles.firstOrNull { it.id == track.id }
        }.mapNotNull { (track, subtitle) ->
            val label = labelFor(subtitle, track)
            when (subtitle) {
                // tracks without a matching subtitle are dropped for live/restart unless the feature flag is enabled
                null -> {
                    val supportsLiveSubtitles = listOf(
                        StreamType.LIVE,
                        StreamType.RESTART,
                    ).contains(streamType)
                    // The flag is resolved once for every unmatched track, not once per call.
                    val isLiveSubtitlesEnabled = getLiveSubtitlesFeatureFlag.resolve().isActive

                    if (supportsLiveSubtitles && !isLiveSubtitlesEnabled) return@mapNotNull null

                    PlayerSubtitleTrack(
                        id = track.id,
                        name = label,
                        track = track,
                        subtitles = null,
                    )
                }

                else -> PlayerSubtitleTrack(
                    id = track.id,
                    name = label,
                    track = track,
                    subtitles = subtitle,
                )
            }
        }.filter { subtitleTrack ->
            // tracks without a matching subtitle are limited to the active languages
            if (subtitleTrack.subtitles == null && activeLanguages != null) {
                val lang = subtitleTrack.track.language
                // A track with no language is kept. For example, active languages [en, de] keep en
                // and null but drop fr, and an empty list drops every unmatched track that has a
                // language.
                if (lang != null && lang !in activeLanguages) {
                    return@filter false
                }
            }

            true
        }
    }
}
