package notification

/** A notification shown by a screen, under the package the tablet guide imports it from. */
typealias NotificationDisplay = app.broadcast.NotificationDisplay
