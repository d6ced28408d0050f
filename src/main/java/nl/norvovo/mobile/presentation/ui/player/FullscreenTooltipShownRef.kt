/*
 * Passes the fullscreen tooltip's shown flag, true or false, to
 * PlayerFragment.onFullscreenTooltipShown for its fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class FullscreenTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
    fun handleFullscreenTooltipShown(shown: Boolean) = PlayerFragment.onFullscreenTooltipShown(receiver, shown)

    override fun invoke(shown: Boolean) = handleFullscreenTooltipShown(shown)
}
