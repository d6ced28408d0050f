/*
 * Wraps a HomeFragment so each HighlightedTileDisplay passed in is forwarded unchanged to its
 * onHighlighted handler.
 */
package nl.norvovo.mobile.presentation.ui.home

import highlighted.HighlightedTileDisplay

/**
 * Passes HomeFragment.onHighlighted as a function.
 */
internal class HighlightedFunction(private val receiver: HomeFragment) :
    (HighlightedTileDisplay) -> Unit {

    override fun invoke(p1: HighlightedTileDisplay) = receiver.onHighlighted(p1)
}
