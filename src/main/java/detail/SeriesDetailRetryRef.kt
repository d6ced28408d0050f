package detail

/**
 * Retry callback that delegates to the ViewModel.
 */
private class SeriesDetailRetryRef(
    private val receiver: DetailViewModel,
) : () -> Unit {
    fun retrySeriesDetail() {
        receiver.onSeriesDetailRetry()
    }

    /**
     * Lets this object be passed wherever a plain () -> Unit retry callback is expected.
     */
    override fun invoke() {
        retrySeriesDetail()
    }
}
