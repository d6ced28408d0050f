package events

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import origin.OptionsOrigin

/** What a list asks the activity to open: the player on a video, or the options sheet. */
sealed class PlaybackEvent {
    class Play(val config: PlayConfig) : PlaybackEvent()

    class Options(val origin: OptionsOrigin) : PlaybackEvent()
}
