package nl.norvovo.mobile.presentation.ui.home

import share.ShareViewModel
import video.VideoModel

/**
 * Passes ShareViewModel.createDynamicLink for a VideoModel as a function.
 */
internal class VideoDynamicLinkFunction(private val receiver: ShareViewModel) :
    (VideoModel) -> Unit {

    /**
     * Forwards the video unchanged; while this is held, its ShareViewModel stays reachable.
     */
    override fun invoke(p1: VideoModel) = receiver.createDynamicLink(p1)
}
