/*
 * Forwards the VOD player tooltip Boolean to the fragment's onVodPlayerTooltipShown method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class VodPlayerTooltipShownHandler(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onVodPlayerTooltipShown(p1)
    }
}
