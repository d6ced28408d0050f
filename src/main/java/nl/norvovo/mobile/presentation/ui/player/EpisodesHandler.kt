/*
 * Function object that passes the clicked episode's VideoDisplay on to PlayerFragment.onEpisodes
 * unchanged.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay

internal class EpisodesHandler(private val fragment: PlayerFragment) : (VideoDisplay) -> Unit {

  override fun invoke(clickedEpisode: VideoDisplay) {
    fragment.onEpisodes(clickedEpisode)
  }
}
