/*
 * Forwards each String it receives to onVodReplacementClick on the held PlayerFragment, as a
 * (String) -> Unit.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class PlayerFragmentVodReplacementRef(private val receiver: PlayerFragment) :
    (String) -> Unit {
    override operator fun invoke(p1: String) = receiver.onVodReplacementClick(p1)
}
