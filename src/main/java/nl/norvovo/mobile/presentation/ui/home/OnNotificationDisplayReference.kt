package nl.norvovo.mobile.presentation.ui.home

import app.broadcast.NotificationDisplay

/**
 * Typealias for onNotificationDisplay lambda.
 */
private typealias OnNotificationDisplay = (NotificationDisplay) -> Unit
