/*
 * Routes a no-argument callback to the fragment's login handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class LoginRef(
    private val fragment: PlayerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.onLogin()
    }
}
