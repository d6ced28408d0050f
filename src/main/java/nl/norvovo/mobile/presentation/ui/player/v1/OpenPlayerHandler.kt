/*
 * Two-argument function that relays an Int and a VideoModel, in that order, to the fragment's
 * onOpenPlayer.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class OpenPlayerHandler(private val receiver: PlayerFragment) : (Int, VideoModel) -> Unit {
    override fun invoke(p1: Int, p2: VideoModel) {
        receiver.onOpenPlayer(p1, p2)
    }
}
