/*
 * Forwards a login request to the player fragment with no extra logic.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class LoginReference(
    private val fragment: PlayerFragment,
) {

    fun forwardLogin() {
        fragment.onLogin()
    }
}
