/*
 * Routes a PlayNextModel to the fragment's Vod play-next handler, the counterpart of
 * PlayNextEpgReference, which shares the input type.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextModel

@Suppress("ktlint", "detekt")
internal class PlayNextVodReference(
    private val fragment: PlayerFragment,
) : Function1<PlayNextModel, Unit> {
    override fun invoke(p1: PlayNextModel) {
        fragment.onPlayNextVod(p1)
    }
}
