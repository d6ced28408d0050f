/*
 * Adapts PlayerFragment.onLivePlayerBackToLiveTooltipShown into a (Boolean) -> Unit function that
 * forwards each flag unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class BackToLiveTooltipReference(private val playerFragment: PlayerFragment) : (Boolean) -> Unit {
    override operator fun invoke(t: Boolean) {
        playerFragment.onLivePlayerBackToLiveTooltipShown(t)
    }
}
