/*
 * Forwards each HomeDisplay it receives unchanged to the wrapped fragment's onHomeDisplay,
 * returning that call's result.
 */
package nl.norvovo.mobile.presentation.ui.home

import homemodel.HomeDisplay

/**
 * Passes HomeFragment.onHomeDisplay as a function.
 */
internal class HomeDisplayFunction(private val receiver: HomeFragment) :
    (HomeDisplay) -> Unit {

    override fun invoke(p1: HomeDisplay) = receiver.onHomeDisplay(p1)
}
