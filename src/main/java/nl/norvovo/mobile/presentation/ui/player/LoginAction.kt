/*
 * Exposes PlayerFragment.onLogin as a no-argument callback for one fragment.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class LoginAction(private val receiver: PlayerFragment) : () -> Unit {
    fun handleLogin() = PlayerFragment.onLogin(receiver)

    override fun invoke() = handleLogin()
}
