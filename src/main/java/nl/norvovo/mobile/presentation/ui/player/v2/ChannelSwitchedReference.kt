/*
 * Adapts PlayerFragment.onChannelSwitched into a (PlayConfig) -> Unit function, so the fragment
 * method can be handed on wherever a plain function is expected.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig

internal class ChannelSwitchedReference(private val playerFragment: PlayerFragment) : (PlayConfig) -> Unit {
    override operator fun invoke(t: PlayConfig) {
        playerFragment.onChannelSwitched(t)
    }
}
