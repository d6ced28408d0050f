/*
 * Forwards an ActionModel to the fragment's setWatchlist method, exposing it as a one-argument
 * function.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import nl.norvovo.mobile.presentation.ui.series.detail.model.ActionModel

@Suppress("ktlint", "detekt")
internal class WatchlistRef(
    private val fragment: PlayerFragment,
) : Function1<ActionModel, Unit> {
    override fun invoke(p1: ActionModel) {
        fragment.setWatchlist(p1)
    }
}
