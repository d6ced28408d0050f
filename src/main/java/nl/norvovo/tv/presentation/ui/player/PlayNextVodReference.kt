/*
 * Routes a PlayNextModel to PlayerFragment.onPlayNextVod, the VOD counterpart of
 * PlayNextEpgReference.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.playnext.model.PlayNextModel

internal class PlayNextVodReference(private val receiver: PlayerFragment) : (PlayNextModel) -> Unit {
    override fun invoke(p1: PlayNextModel) = receiver.onPlayNextVod(p1)
}
