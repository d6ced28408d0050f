/*
 * The notification state is loading, empty, or an error that carries the notification to show.
 */
package app.profile2

import app.broadcast.NotificationDisplay

sealed class NotificationStatus {
    data class Error(val notification: NotificationDisplay) : NotificationStatus()

    object Loading : NotificationStatus()
    object Empty : NotificationStatus()
}
