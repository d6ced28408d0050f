/*
 * After a watchlist add succeeds, updates the button states, stores the Unit result in the
 * watchlist state and shows positive feedback.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

private class SecondActionSuccessHandler(
    private val viewModel: DetailViewModel,
    private val enabled: Boolean,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        showSuccess(it)
    }

    fun showSuccess(it: Unit) {
        // Add goes to enable and remove to disable, and the removal handler passes them the other
        // way round.
        viewModel.updateTrackState(
            enable = DetailButtonState.WatchlistAddState(enabled),
            disable = DetailButtonState.WatchlistRemoveState(enabled)
        )
        viewModel.watchlistStateMutable.set(it)
        viewModel.showFeedback(StringIds2.watchlistAddSuccess, Sentiment.POSITIVE)
    }
}
