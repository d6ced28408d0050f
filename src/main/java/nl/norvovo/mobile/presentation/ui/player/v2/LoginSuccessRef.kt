/*
 * Takes a Unit argument and hands it unchanged to the fragment's login-success handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class LoginSuccessRef(
    private val fragment: PlayerFragment,
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        fragment.onLoginSuccessful(p1)
    }
}
