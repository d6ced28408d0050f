package app.ui.state

sealed class LoadState {
    /**
     * A null data is still a success; callers cast from Any?.
     */
    data class Success(val data: Any?) : LoadState()
    data class Loading(val loadingCount: Int) : LoadState()
}
