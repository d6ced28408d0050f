package errors

/** The notification an edit screen shows in its NotificationView, under the name it imports it by. */
typealias ErrorNotification = app.broadcast.NotificationDisplay
