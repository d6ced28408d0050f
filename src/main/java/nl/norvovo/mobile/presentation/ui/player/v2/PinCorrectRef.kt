/*
 * Passes a Boolean straight to the fragment's onIsPinCorrect handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class PinCorrectRef(
    private val fragment: PlayerFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        fragment.onIsPinCorrect(p1)
    }
}
