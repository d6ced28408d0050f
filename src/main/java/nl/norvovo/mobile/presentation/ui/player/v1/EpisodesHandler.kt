/*
 * Function object that passes each VideoDisplay it receives, unchanged, to the fragment's
 * onEpisodes handler.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay

internal class EpisodesHandler(private val receiver: PlayerFragment) : (VideoDisplay) -> Unit {
    override fun invoke(p1: VideoDisplay) {
        receiver.onEpisodes(p1)
    }
}
