package app.content.model

import app.broadcast.NotificationDisplay

/** What the "see all" page shows: the items loaded so far, or a notification (a failed load with its retry). */
abstract class ContentState {
    data class Loaded(val data: ContentData) : ContentState()

    data class Notification(val notification: NotificationDisplay) : ContentState()

    /** No items: the grid (OverviewFragment) clears. */
    object Empty : ContentState()
}
