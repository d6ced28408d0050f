/*
 * Routes a PlayNextModel to the fragment's Epg play-next handler; PlayNextVodReference takes the
 * same type but calls the Vod handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextModel

@Suppress("ktlint", "detekt")
internal class PlayNextEpgReference(
    private val fragment: PlayerFragment,
) : Function1<PlayNextModel, Unit> {
    override fun invoke(p1: PlayNextModel) {
        fragment.onPlayNextEpg(p1)
    }
}
