/*
 * Binds a PlayerFragment's onLivePlayerRestartTooltipShown as a private (Boolean) -> Unit function
 * value.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private typealias RestartTooltipRef = Function1<Boolean, Unit>;

private fun RestartTooltipRef(receiver: PlayerFragment): RestartTooltipRef =
    receiver::onLivePlayerRestartTooltipShown;
