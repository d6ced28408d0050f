/*
 * Function object forwarding the Coordinates and VideoModel it receives, in that order, to
 * PlayerFragment.onVideoOptionsClicked, so the fragment gets both values together in one call.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class VideoOptionsClickHandler(private val fragment: PlayerFragment) : (Coordinates, VideoModel) -> Unit {

  override fun invoke(coordinates: Coordinates, videoModel: VideoModel) {
    fragment.onVideoOptionsClicked(coordinates, videoModel)
  }
}
