/*
 * Two-argument function that forwards the Coordinates and the VideoModel, in that order, to the
 * fragment's onVideoOptionsClicked handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class VideoOptionsClickedHandler(private val receiver: PlayerFragment) : (Coordinates, VideoModel) -> Unit {
    override fun invoke(p1: Coordinates, p2: VideoModel) {
        receiver.onVideoOptionsClicked(p1, p2)
    }
}
