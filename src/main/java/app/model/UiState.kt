/*
 * Screen states: idle, loading with a count, success with video models and a title, or an error
 * notice with a title.
 */
package app.model

import app.broadcast.NotificationDisplay

sealed class UiState {
    object Idle : UiState()
    data class Loading(val displayCount: Int) : UiState()
    data class Success(val models: List<VideoModel>, val titleText: String) : UiState()
    data class Error(val error: NotificationDisplay, val titleText: String) : UiState()
}
