/*
 * Function object forwarding the Int position and VideoModel it receives, in that order, to
 * PlayerFragment.onOpenPlayer.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.video.model.VideoModel

internal class OpenPlayerHandler(private val fragment: PlayerFragment) : (Int, VideoModel) -> Unit {

  override fun invoke(position: Int, videoModel: VideoModel) {
    fragment.onOpenPlayer(position, videoModel)
  }
}
