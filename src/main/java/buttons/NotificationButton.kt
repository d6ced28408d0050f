package buttons

/** An inbox message's call-to-action button, under the name the tablet detail screen imports it by. */
typealias NotificationButton = notifications.NotificationButton
