/*
 * Adapts PlayerOptionsViewModel.onCastSubtitlesStatus into a one-argument function, so a
 * CastMessageSubtitlesStatus can be passed wherever a (CastMessageSubtitlesStatus) -> Unit
 * callback is expected.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessageSubtitlesStatus
import playeroptions.PlayerOptionsViewModel

internal class CastSubtitlesStatusHandler(private val receiver: PlayerOptionsViewModel) : (CastMessageSubtitlesStatus) -> Unit {
    override fun invoke(p1: CastMessageSubtitlesStatus) {
        receiver.onCastSubtitlesStatus(p1)
    }
}
