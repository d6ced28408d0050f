/*
 * Describes a notification: its message, an optional action label and callback, its sentiment and
 * how long it stays shown.
 */
package app.broadcast

data class NotificationDisplay(
    val messageText: String,
    val actionText: String?,
    val notificationType: Sentiment,
    val displayTime: DisplayTime = DisplayTime.ALWAYS,
    val actionFunction: (() -> Unit)? = null,
) {
    enum class DisplayTime(val durationMillis: Long) {
        ALWAYS(0L),
        SHORT(5000L),
        LONG(10000L);
    }
}
