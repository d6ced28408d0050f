/*
 * After a watchlist removal succeeds, updates the button states, stores the Unit result in the
 * watchlist state and shows positive feedback.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

private class FourthActionSuccessHandler(
    private val viewModel: DetailViewModel,
    private val enabled: Boolean,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        showSuccess(it)
    }

    fun showSuccess(it: Unit) {
        // Remove is passed as enable and add as disable, mirroring the add handler, which swaps
        // them.
        viewModel.updateTrackState(
            enable = DetailButtonState.WatchlistRemoveState(enabled),
            disable = DetailButtonState.WatchlistAddState(enabled)
        )
        viewModel.watchlistStateMutable.set(it)
        viewModel.showFeedback(StringIds2.watchlistRemoveSuccess, Sentiment.POSITIVE)
    }
}
