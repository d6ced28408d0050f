/*
 * After untracking a series succeeds, updates the button states, stores the Unit result in the
 * series track state and shows positive feedback.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

private class ThirdActionSuccessHandler(
    private val viewModel: DetailViewModel,
    private val enabled: Boolean,
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        showSuccess(it)
    }

    fun showSuccess(it: Unit) {
        // Untrack goes to enable and track to disable, the reverse of the track handler.
        viewModel.updateTrackState(
            enable = DetailButtonState.UnTrackSeriesState(enabled),
            disable = DetailButtonState.TrackSeriesState(enabled)
        )
        viewModel.seriesTrackState.set(it)
        viewModel.showFeedback(StringIds2.untrackSeriesSuccess, Sentiment.POSITIVE)
    }
}
