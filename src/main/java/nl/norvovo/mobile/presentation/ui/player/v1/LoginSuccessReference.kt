/*
 * Relays a successful login signal, which carries only Unit, to the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

private class LoginSuccessReference(
    private val fragment: PlayerFragment,
) {

    fun forwardLoginSuccessful(unit: Unit) {
        fragment.onLoginSuccessful(unit)
    }
}
