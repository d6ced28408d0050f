/*
 * Either loaded untyped data, or loading with a count.
 */
package app.ui.state

sealed class LoadState {
    data class LoadedState(val data: Any?) : LoadState()
    data class LoadingState2(val loadingCount: Int) : LoadState()
}
