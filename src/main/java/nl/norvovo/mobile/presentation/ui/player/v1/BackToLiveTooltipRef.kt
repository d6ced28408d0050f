/*
 * Binds a PlayerFragment's onLivePlayerBackToLiveTooltipShown as a private (Boolean) -> Unit
 * function value.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private typealias BackToLiveTooltipRef = Function1<Boolean, Unit>;

private fun BackToLiveTooltipRef(receiver: PlayerFragment): BackToLiveTooltipRef =
    receiver::onLivePlayerBackToLiveTooltipShown;
