package nl.norvovo.mobile.presentation.ui.home

import et.NotificationDisplay

/**
 * Typealias for onNotificationDisplay lambda.
 */
private typealias OnNotificationDisplay = (NotificationDisplay) -> Unit
