/*
 * Adapts PlayerFragment.onCastContentChanged to a (PlayConfig) -> Unit function, forwarding each
 * PlayConfig to the held fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

internal class PlayerFragmentCastContentRef(private val receiver: PlayerFragment) :
    (PlayConfig) -> Unit {
    override operator fun invoke(p1: PlayConfig) = receiver.onCastContentChanged(p1)
}
