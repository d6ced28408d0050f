/*
 * Routes a close request from the error state to the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class ErrorCloseReference(
    private val fragment: PlayerFragment,
) {

    fun forwardErrorClose() {
        fragment.onErrorCloseClicked()
    }
}
