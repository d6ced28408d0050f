package notification

import android.content.res.Resources
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import nl.norvovo.mobile.presentation.R

/**
 * An error of a mobile row (live, series, highlighted): a title and a message in a [style]. It
 * stays until the row shows again; its action button (a retry) gets its listener from the view.
 */
class Notification(
    val title: String,
    val message: String,
    style: NotificationStyle? = null,
    /** The style under the name the highlighted row passes it by. */
    notificationStyle: NotificationStyle? = null,
) {
    val style: NotificationStyle = style ?: notificationStyle ?: NotificationStyle.NEUTRAL

    fun display(resources: Resources): NotificationDisplay = NotificationDisplay(
        messageText = listOf(title, message).filter { it.isNotBlank() }.joinToString("\n"),
        actionText = resources.getString(R.string.retry),
        notificationType = style.sentiment,
        displayTime = NotificationDisplay.DisplayTime.ALWAYS,
    )
}

/** The look of a [Notification]. */
enum class NotificationStyle(val sentiment: Sentiment) {
    NEUTRAL(Sentiment.NEUTRAL),
    NEGATIVE(Sentiment.NEGATIVE),
    POSITIVE(Sentiment.POSITIVE),
}
