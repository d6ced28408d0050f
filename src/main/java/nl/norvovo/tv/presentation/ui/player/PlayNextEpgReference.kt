/*
 * Routes a PlayNextModel to PlayerFragment.onPlayNextEpg, the EPG counterpart of
 * PlayNextVodReference.
 */
package nl.norvovo.tv.presentation.ui.player

import nl.norvovo.tv.presentation.ui.player.playnext.model.PlayNextModel

internal class PlayNextEpgReference(private val receiver: PlayerFragment) : (PlayNextModel) -> Unit {
    override fun invoke(p1: PlayNextModel) = receiver.onPlayNextEpg(p1)
}
