/*
 * Forwards each ProviderHomeDisplay it receives unchanged to the wrapped fragment's
 * onNpoHomeDisplay, keeping a reference to that fragment.
 */
package nl.norvovo.mobile.presentation.ui.home

import homemodel.ProviderHomeDisplay

/**
 * Passes HomeFragment.onNpoHomeDisplay as a function.
 */
internal class NpoHomeDisplayFunction(private val receiver: HomeFragment) :
    (ProviderHomeDisplay) -> Unit {

    override fun invoke(p1: ProviderHomeDisplay) = receiver.onNpoHomeDisplay(p1)
}
