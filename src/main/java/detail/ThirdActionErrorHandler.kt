/*
 * Shows negative feedback with the untrack error message when untracking a series fails, whatever
 * the throwable holds.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2

private class ThirdActionErrorHandler(
    private val viewModel: DetailViewModel,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        showError(it)
    }

    fun showError(it: Throwable) {
        viewModel.showFeedback(StringIds2.untrackSeriesError, Sentiment.NEGATIVE)
    }
}
