package notifications

/** A notification's colour scheme, under the name the mobile search imports it by. */
typealias NotificationType = app.broadcast.Sentiment

/** A notification with a title and a message (the mobile search's failed search). */
class NotificationData(val title: String, val message: String, val type: NotificationType)
