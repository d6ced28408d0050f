/*
 * Function object that hands each PlayNextModel to the fragment's onPlayNextVod, so that fragment
 * method can be registered as a callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextModel

internal class PlayNextVodHandler(private val receiver: PlayerFragment) : (PlayNextModel) -> Unit {
    override fun invoke(p1: PlayNextModel) {
        receiver.onPlayNextVod(p1)
    }
}
