/*
 * Relays whether the entered pin was correct to the player fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class PinCorrectReference(
    private val fragment: PlayerFragment,
) {

    fun forwardIsPinCorrect(isPinCorrect: Boolean) {
        fragment.onIsPinCorrect(isPinCorrect)
    }
}
