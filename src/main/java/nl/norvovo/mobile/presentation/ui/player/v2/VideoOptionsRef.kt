/*
 * Forwards the Coordinates and the VideoModel, in that order, to the fragment's video-options
 * click handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class VideoOptionsRef(
    private val fragment: PlayerFragment,
) : Function2<Coordinates, VideoModel, Unit> {
    override fun invoke(p1: Coordinates, p2: VideoModel) {
        fragment.onVideoOptionsClicked(p1, p2)
    }
}
