package notification

import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment

/** The look of a row's error notification. */
enum class NotificationStyle(val sentiment: Sentiment) {
    NEUTRAL(Sentiment.NEUTRAL),
    NEGATIVE(Sentiment.NEGATIVE),
    POSITIVE(Sentiment.POSITIVE),
}

/**
 * A row's error (live, highlighted) as its error view shows it: title and message in a style
 * (passed as [style] or, as the highlighted row names it, [notificationStyle]). It stays until the
 * row shows again; the view gives its action button (a retry) its listener.
 */
fun Notification(
    title: String,
    message: String,
    style: NotificationStyle? = null,
    notificationStyle: NotificationStyle? = null,
): Notification = NotificationDisplay(
    messageText = listOf(title, message).filter { it.isNotBlank() }.joinToString("\n"),
    actionText = null,
    notificationType = (style ?: notificationStyle ?: NotificationStyle.NEUTRAL).sentiment,
    displayTime = NotificationDisplay.DisplayTime.ALWAYS,
)
