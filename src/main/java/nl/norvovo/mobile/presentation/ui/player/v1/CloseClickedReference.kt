/*
 * Wraps the player fragment so a close click reaches onCloseClicked.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class CloseClickedReference(
    private val fragment: PlayerFragment,
) {

    fun forwardCloseClicked() {
        fragment.onCloseClicked()
    }
}
