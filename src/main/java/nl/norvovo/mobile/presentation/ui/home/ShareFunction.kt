/*
 * Forwards each DynamicLinkDisplay it receives unchanged to the wrapped fragment's onShare call.
 */
package nl.norvovo.mobile.presentation.ui.home

import dynamiclink.DynamicLinkDisplay

/**
 * Passes HomeFragment.onShare as a function.
 */
internal class ShareFunction(private val receiver: HomeFragment) :
    (DynamicLinkDisplay) -> Unit {

    override fun invoke(p1: DynamicLinkDisplay) = receiver.onShare(p1)
}
