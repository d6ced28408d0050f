/*
 * Shows negative feedback with the watchlist add error message when adding fails, whatever the
 * throwable holds.
 */
package detail

import app.broadcast.Sentiment
import app.res.StringIds2

private class SecondActionErrorHandler(
    private val viewModel: DetailViewModel,
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        showError(it)
    }

    fun showError(it: Throwable) {
        viewModel.showFeedback(StringIds2.watchlistAddError, Sentiment.NEGATIVE)
    }
}
