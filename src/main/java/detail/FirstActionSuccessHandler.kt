/*
 * After a successful track action, updates the button states, stores the Unit result in the series
 * track state, then shows positive feedback.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

private class FirstActionSuccessHandler(
    private val viewModel: DetailViewModel,
    private val enabled: Boolean,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        showSuccess(it)
    }

    fun showSuccess(it: Unit) {
        // Track goes to enable and untrack to disable, and the untrack handler swaps them.
        viewModel.updateTrackState(
            enable = DetailButtonState.TrackSeriesState(enabled),
            disable = DetailButtonState.UnTrackSeriesState(enabled)
        )
        viewModel.seriesTrackState.set(it)
        viewModel.showFeedback(StringIds2.trackSeriesSuccess, Sentiment.POSITIVE)
    }
}
