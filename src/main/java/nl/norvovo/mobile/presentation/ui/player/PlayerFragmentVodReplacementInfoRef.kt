/*
 * No-argument function object that calls onVodReplacementInfoClick on the held PlayerFragment on
 * each invocation.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class PlayerFragmentVodReplacementInfoRef(private val receiver: PlayerFragment) :
    () -> Unit {
    override operator fun invoke() = receiver.onVodReplacementInfoClick()
}
