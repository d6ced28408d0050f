package notification

/** The notification a list's error view shows, under the name the series list imports it by. */
typealias Notification = app.broadcast.NotificationDisplay
