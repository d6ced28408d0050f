/*
 * Wraps PlayerFragment.onTickle as a (Unit) -> Unit function, passing the Unit value through.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class PlayerFragmentTickleRef(private val receiver: PlayerFragment) :
    (Unit) -> Unit {
    override operator fun invoke(p1: Unit) = receiver.onTickle(p1)
}
