package detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import inbox.NotificationsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationModelDisplay
import notifications.NotificationButton

/**
 * An inbox message's detail page (mobile): the signed-in account's message, fetched by its id.
 * [authorization] gives the account's bearer header, null when no one is signed in; then, or when
 * the message can't be had, nothing is shown.
 */
class NotificationDetailViewModel(
    private val notificationsApi: NotificationsApi,
    private val authorization: suspend () -> String?,
) : ViewModel() {

    private val display = MutableStateFlow<NotificationModelDisplay?>(null)

    val notification: Flow<NotificationModelDisplay> = display.filterNotNull()

    fun load(args: NotificationDetailArgumentsViewModel) {
        viewModelScope.launch {
            val account = authorization() ?: return@launch
            val message = runCatching { notificationsApi.getNotification(account, args.notificationId).body() }.getOrNull() ?: return@launch
            val button = message.buttonUrl?.takeIf { it.isNotBlank() }?.let { NotificationButton(message.buttonText.orEmpty(), it) }
            display.value = NotificationModelDisplay(
                message.title.orEmpty(), message.subtitle.orEmpty(), message.body.orEmpty(),
                message.imageUrl.orEmpty(), message.videoId?.takeIf { it.isNotBlank() }, button,
            )
        }
    }
}
