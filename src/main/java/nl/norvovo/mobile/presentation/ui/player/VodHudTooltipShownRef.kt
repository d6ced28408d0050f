/*
 * Passes the Vod HUD tooltip's shown flag to PlayerFragment.onVodPlayerHudTooltipShown for the
 * bound fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class VodHudTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    fun handleVodTooltipShown(shown: Boolean) = PlayerFragment.onVodPlayerHudTooltipShown(receiver, shown)

    override fun invoke(shown: Boolean) = handleVodTooltipShown(shown)
}
