package nl.norvovo.mobile.presentation.ui.profile.notifications.model

/** What the notifications inbox shows: its messages, or the empty state. */
sealed class NotificationsDisplay {
    class Content(val items: List<NotificationItem>) : NotificationsDisplay()

    object Empty : NotificationsDisplay()
}

/** One message of the inbox; [id] is the deep link it opens. */
data class NotificationItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val isRead: Boolean,
)
