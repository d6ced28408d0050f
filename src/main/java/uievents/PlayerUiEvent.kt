package uievents

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/** What the TV player's controls ask the player screen to do. */
sealed class PlayerUiEvent

/** The subtitles key: open the selector over the tracks the stream offers. */
data class SubtitlesRequested(val tracks: List<SubtitleTrack>) : PlayerUiEvent()

/** Channel up. */
data object ZapUp : PlayerUiEvent()

/** Channel down. */
data object ZapDown : PlayerUiEvent()

/** Confirm of the channel the zapper shows. */
data object ZapConfirm : PlayerUiEvent()

/** A channel picked in the zapper list, by its id. */
data class ZapToChannel(val channel: String) : PlayerUiEvent()

/** Shown when a broadcast starts playing; restarted when it plays from its start. */
data class RestartHint(val restarted: Boolean) : PlayerUiEvent()

/** The chapters list asked for from the controls. */
data object ChaptersRequested : PlayerUiEvent()

/** The info key: the detail of what plays. */
data object DetailsRequested : PlayerUiEvent()
