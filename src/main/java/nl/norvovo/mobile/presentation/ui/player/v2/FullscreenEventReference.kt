/*
 * Adapts PlayerFragment.logFullscreenEvent into a (Boolean) -> Unit function that forwards each
 * flag as it arrives.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

internal class FullscreenEventReference(private val playerFragment: PlayerFragment) : (Boolean) -> Unit {
    override operator fun invoke(t: Boolean) {
        playerFragment.logFullscreenEvent(t)
    }
}
