/*
 * Passes the live HUD tooltip's shown flag to PlayerFragment.onLivePlayerHudTooltipShown for the
 * bound fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class LiveHudTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    fun handleLiveTooltipShown(shown: Boolean) = PlayerFragment.onLivePlayerHudTooltipShown(receiver, shown)

    override fun invoke(shown: Boolean) = handleLiveTooltipShown(shown)
}
