/*
 * Function object that forwards each DynamicLinkDisplay to the held PlayerFragment's onShare.
 */
package nl.norvovo.mobile.presentation.ui.player

import mf.DynamicLinkDisplay

internal class PlayerFragmentShareRef(private val receiver: PlayerFragment) :
    (DynamicLinkDisplay) -> Unit {
    override operator fun invoke(p1: DynamicLinkDisplay) = receiver.onShare(p1)
}
