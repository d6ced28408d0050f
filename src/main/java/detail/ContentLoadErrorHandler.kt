package detail

import logging.Logger

/**
 * Small handler for content load errors: logs the failure and lets the view model handle it.
 */
private class ContentLoadErrorHandler(
    private val viewModel: DetailViewModel,
) : (Throwable) -> Unit {
    /**
     * Logs the failure first, then lets the view model handle it. The throwable itself is not
     * passed on.
     */
    override fun invoke(it: Throwable) {
        Logger.error(it, "onLoadContentDetailFailure")
        viewModel.handleLoadFailure()
    }
}
