/*
 * Forwards each Boolean it receives unchanged to the wrapped fragment's onWatchlistTooltipShown
 * call.
 */
package nl.norvovo.mobile.presentation.ui.home

/**
 * Passes HomeFragment.onWatchlistTooltipShown as a function.
 */
internal class WatchlistTooltipFunction(private val receiver: HomeFragment) :
    (Boolean) -> Unit {

    override fun invoke(p1: Boolean) = receiver.onWatchlistTooltipShown(p1)
}
