/*
 * Passes each visibility change to PlayerFragment.onLiveOnlyEkPlayerTooltipShown, together with
 * the held fragment.
 */
package nl.norvovo.tv.presentation.ui.player

internal class LiveOnlyEkPlayerTooltipShown(
	private val receiver: PlayerFragment,
) : (Boolean) -> Unit {
	override fun invoke(isVisible: Boolean) {
		PlayerFragment.onLiveOnlyEkPlayerTooltipShown(receiver, isVisible)
	}
}
