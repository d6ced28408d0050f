package app.overview.model

import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

internal sealed class ContentState {

	object LoadingState2 : ContentState()

	data class Error(
		val model: NotificationDisplay,
	) : ContentState()

	data class ErrorScreen(
		val model: DetailModel,
	) : ContentState()

	/**
	 * cta is a lambda, so equality between two instances depends on holding the same function
	 * object.
	 */
	data class FullscreenError(
		val errorData: ErrorData,
		val cta: () -> Unit,
	) : ContentState()

	data class Success(
		val model: DetailModel,
	) : ContentState()

	data class Update(
		val model: DetailModel,
	) : ContentState()
}
