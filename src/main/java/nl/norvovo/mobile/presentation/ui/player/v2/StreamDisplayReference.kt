/*
 * Adapts PlayerFragment.onStreamDisplay into a (StreamDisplay) -> Unit function, handing every
 * StreamDisplay it receives unchanged to the fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.shared.presentation.ui.player.v2.model.StreamDisplay

internal class StreamDisplayReference(private val playerFragment: PlayerFragment) : (StreamDisplay) -> Unit {
    override operator fun invoke(t: StreamDisplay) {
        playerFragment.onStreamDisplay(t)
    }
}
