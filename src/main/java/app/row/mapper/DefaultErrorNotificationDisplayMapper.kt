/*
 * Builds the standard negative notification for a failed load. Its message and retry label come
 * from string resources, and its action calls the retry callback it is given.
 */
package app.row.mapper

import android.content.res.Resources
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.res.StringIds2

class DefaultErrorNotificationDisplayMapper(
    private val resources: Resources,
) {

    fun createErrorNotification(onRetry: () -> Unit): NotificationDisplay {
        return NotificationDisplay(
            messageText = resources.getString(StringIds2.errorMessage),
            actionText = resources.getString(StringIds2.errorRetry),
            notificationType = Sentiment.NEGATIVE,
            actionFunction = onRetry,
        )
    }
}
