/*
 * Passes the live player HUD tooltip Boolean on to the fragment's onLivePlayerHudTooltipShown
 * method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class LivePlayerHudTooltipShownHandler(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onLivePlayerHudTooltipShown(p1)
    }
}
