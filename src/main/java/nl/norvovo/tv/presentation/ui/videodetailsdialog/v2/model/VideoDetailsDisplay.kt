/*
 * The dialog's three states form a closed set, so a when over the subtypes is exhaustive. Details
 * and Error expose their private fields only through accessor functions.
 */
package nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.model

import app.broadcast.DisplayContent
import app.broadcast.NotificationDisplay
import app.broadcast.TagDisplay
import app.player5.PlayerContent

/** What the TV video details dialog shows: the spinner, the content's details, or an error notice. */
sealed class VideoDetailsDisplay {

    /**
     * A single shared object, so every Loading value is the same instance.
     */
    object Loading : VideoDetailsDisplay()

    class Details(
        private val content: PlayerContent,
        private val tags: List<TagDisplay>,
        private val broadcaster: DisplayContent,
    ) : VideoDetailsDisplay() {
        fun content(): PlayerContent = content
        fun tags(): List<TagDisplay> = tags
        fun broadcaster(): DisplayContent = broadcaster
    }

    class Error(private val notification: NotificationDisplay) : VideoDetailsDisplay() {
        fun notification(): NotificationDisplay = notification
    }
}
