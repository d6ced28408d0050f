/*
 * Models the video details dialog's three states as a sealed class, so a when over Loading, Ready
 * and Error needs no else branch. Ready and Error keep their values private and expose them only
 * through same-named functions.
 */
package nl.norvovo.mobile.presentation.ui.videodetailsdialog.model

import app.chapter.Chapter
import detail.VideoDetails
import epg.ProgressInfo
import nl.norvovo.shared.presentation.ui.components.model.BroadcasterInfo
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import nl.norvovo.shared.presentation.ui.components.model.TagModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import upsell.UpsellInfo

/** What the video details dialog shows: loading, the loaded details, or an error. */
sealed class VideoDetailsDisplay {
    /**
     * One shared instance, so every loading state is the same object.
     */
    object Loading : VideoDetailsDisplay()

    /**
     * Not a data class: two Ready values are equal only when they are the same instance.
     */
    class Ready(
        private val details: VideoDetails,
        private val playConfig: PlayConfig?,
        private val chapters: List<Chapter>,
        private val broadcaster: BroadcasterInfo,
        private val watchlistEnabled: Boolean,
        private val progress: ProgressInfo?,
        private val tags: List<TagModel>,
        private val buttonsState: PlayButtonsState,
        private val upsell: UpsellInfo?,
    ) : VideoDetailsDisplay() {
        fun details(): VideoDetails = details
        /**
         * playConfig, progress and upsell may be null, so callers must handle their absence.
         */
        fun playConfig(): PlayConfig? = playConfig
        fun chapters(): List<Chapter> = chapters
        fun broadcaster(): BroadcasterInfo = broadcaster
        fun watchlistEnabled(): Boolean = watchlistEnabled
        fun progress(): ProgressInfo? = progress
        fun tags(): List<TagModel> = tags
        fun buttonsState(): PlayButtonsState = buttonsState
        fun upsell(): UpsellInfo? = upsell
    }

    class Error(private val notification: NotificationDisplay) : VideoDetailsDisplay() {
        fun notification(): NotificationDisplay = notification
    }
}
