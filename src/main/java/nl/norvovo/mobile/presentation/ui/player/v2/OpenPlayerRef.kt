/*
 * Forwards an Int and a VideoModel, in that order, to the fragment's open-player handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class OpenPlayerRef(
    private val fragment: PlayerFragment,
) : Function2<Int, VideoModel, Unit> {
    override fun invoke(p1: Int, p2: VideoModel) {
        fragment.onOpenPlayer(p1, p2)
    }
}
