package notifications

/** The notification shown in a screen's notification view, under the name these screens use. */
typealias NotificationDisplay = app.broadcast.NotificationDisplay
