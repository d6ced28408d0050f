/*
 * Adapts DynamicLinkViewModel.createDynamicLink to a (VideoModel) -> Unit function, passing each
 * VideoModel straight to the held view model.
 */
package nl.norvovo.mobile.presentation.ui.player

import lf.DynamicLinkViewModel
import wk.VideoModel

internal class PlayerFragmentDynamicLinkRef(private val receiver: DynamicLinkViewModel) :
    (VideoModel) -> Unit {
    override operator fun invoke(p1: VideoModel) = receiver.createDynamicLink(p1)
}
