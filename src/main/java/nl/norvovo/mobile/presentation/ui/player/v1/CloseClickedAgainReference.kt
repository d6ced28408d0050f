/*
 * Forwards a repeated close click to the same fragment close handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class CloseClickedAgainReference(
    private val fragment: PlayerFragment,
) {

    fun forwardCloseClickedAgain() {
        fragment.onCloseClicked()
    }
}
