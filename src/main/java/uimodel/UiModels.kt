package uimodel

/** An error or info message as the notification views show it. */
typealias Notification = app.broadcast.NotificationDisplay

/** A tag under the player's title, as the tag view shows it. */
typealias Tag = nl.norvovo.shared.presentation.ui.components.model.TagModel

/** Who broadcasts the content: shown as a logo or as text. */
sealed class Broadcaster {
    data class Logo(val url: String, val description: String?) : Broadcaster()
    data class Text(val text: String) : Broadcaster()
}
