/*
 * States a detail screen can take: loading, a notification error, a DetailModel error screen, a
 * fullscreen error with a callback, or success and update, each holding a DetailModel.
 */
package app.overview.model

import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

sealed class ContentState {

	object LoadingState : ContentState()

	data class ErrorState(
		val model: NotificationDisplay,
	) : ContentState()

	data class ErrorScreenState(
		val model: DetailModel,
	) : ContentState()

	data class FullscreenErrorState(
		val errorData: ErrorData,
		val cta: () -> Unit,
	) : ContentState()

	data class SuccessState(
		val model: DetailModel,
	) : ContentState()

	data class UpdateState(
		val model: DetailModel,
	) : ContentState()
}
