/*
 * Adapts PlayerFragment.onLivePlayerRestartTooltipShown into a (Boolean) -> Unit function that
 * passes each flag straight through.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class RestartTooltipReference(private val playerFragment: PlayerFragment) : (Boolean) -> Unit {
    override operator fun invoke(t: Boolean) {
        playerFragment.onLivePlayerRestartTooltipShown(t)
    }
}
