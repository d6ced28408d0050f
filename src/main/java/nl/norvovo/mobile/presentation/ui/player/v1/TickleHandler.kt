/*
 * Relays a Unit signal to the fragment's onTickle, passing Unit straight through.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

internal class TickleHandler(private val receiver: PlayerFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        receiver.onTickle(p1)
    }
}
