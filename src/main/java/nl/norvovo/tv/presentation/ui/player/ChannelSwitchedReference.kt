/*
 * Wraps PlayerFragment.onChannelSwitched as a (PlayConfig) -> Unit so it can be passed as a
 * callback.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

internal class ChannelSwitchedReference(private val receiver: PlayerFragment) : (PlayConfig) -> Unit {
    override fun invoke(p1: PlayConfig) = receiver.onChannelSwitched(p1)
}
