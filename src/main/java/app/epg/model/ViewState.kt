/*
 * Describes one channel's EPG page state. It is either initial, loading with a flag for whether
 * the day is today, or loaded location models plus whether focus may return to its last position.
 */
package app.epg.model

sealed interface ViewState {

    object Initial : ViewState

    data class Loading(val isToday: Boolean) : ViewState

    data class Success(
        val models: List<EpgLocationModel>,
        val allowLastFocusPositionRestore: Boolean,
    ) : ViewState {
        /** The channel view's name for [allowLastFocusPositionRestore]. */
        val isAllowLastFocusPositionRestore: Boolean get() = allowLastFocusPositionRestore
    }
}
