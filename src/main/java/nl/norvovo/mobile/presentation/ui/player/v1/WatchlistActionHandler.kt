/*
 * Hands each ActionModel to the fragment's setWatchlist, wrapping that setter as an (ActionModel)
 * -> Unit callback.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel

internal class WatchlistActionHandler(private val receiver: PlayerFragment) : (ActionModel) -> Unit {
    override fun invoke(p1: ActionModel) {
        receiver.setWatchlist(p1)
    }
}
