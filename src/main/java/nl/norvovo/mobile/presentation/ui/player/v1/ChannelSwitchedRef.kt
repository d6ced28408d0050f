/*
 * Captures a PlayerFragment's onChannelSwitched as a (PlayConfig) -> Unit value; the method runs
 * only when invoked.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig

private typealias ChannelSwitchedRef = Function1<PlayConfig, Unit>;

private fun ChannelSwitchedRef(receiver: PlayerFragment): ChannelSwitchedRef =
    receiver::onChannelSwitched;
