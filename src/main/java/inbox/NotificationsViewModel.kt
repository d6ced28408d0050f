package inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationItem
import nl.norvovo.mobile.presentation.ui.profile.notifications.model.NotificationsDisplay
import profile.NotificationsFragmentArgs

/**
 * The notifications inbox of the mobile program: the signed-in account's messages, each opening
 * its deep link; "mark all as read" clears the unread marks. With no one signed in, or when the
 * inbox cannot be had, it shows the empty state.
 */
class NotificationsViewModel(
    private val notificationsApi: NotificationsApi,
    private val authorization: suspend () -> String?,
) : ViewModel() {

    private val display = MutableStateFlow<NotificationsDisplay?>(null)
    private val links = Channel<String>(Channel.CONFLATED)

    fun notifications(): Flow<NotificationsDisplay> = display.filterNotNull()

    /** Deep links to open at once: the message the screen was opened for. */
    fun deepLinks(): Flow<String> = links.receiveAsFlow()

    fun load(args: NotificationsFragmentArgs) {
        args.deepLink?.let { links.trySend(it) }
        viewModelScope.launch { refresh() }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            val account = authorization() ?: return@launch
            runCatching { notificationsApi.markAllAsRead(account) }
            refresh()
        }
    }

    private suspend fun refresh() {
        val account = authorization()
        val messages = account?.let { runCatching { notificationsApi.getNotifications(it).body() }.getOrNull() }.orEmpty()
        val items = messages.mapNotNull { entity ->
            val link = entity.deepLink ?: entity.id ?: return@mapNotNull null
            NotificationItem(link, entity.title.orEmpty(), entity.subtitle.orEmpty(), entity.isRead == true)
        }
        display.value = if (items.isEmpty()) NotificationsDisplay.Empty else NotificationsDisplay.Content(items)
    }
}
