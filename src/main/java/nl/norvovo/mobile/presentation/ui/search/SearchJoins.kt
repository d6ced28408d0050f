package nl.norvovo.mobile.presentation.ui.search

import ae.VideoItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.broadcast.NotificationDisplay
import cast.CastViewModel
import dynamiclink.DynamicLinkDisplay
import notifications.NotificationData
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import serieshandler.OptionsAnchors
import seriesmodel.SeriesItem
import share.ShareViewModel

/*
 * The calls of the mobile search in the form it makes them, joined to the members that do the work.
 */

internal fun SeriesTileController.setItemClickListener(listener: (Int, SeriesItem) -> Unit) {
    itemClickListener = listener
}

/** A null listener offers no options; the tile's options button leaves its place in [OptionsAnchors]. */
internal fun SeriesTileController.setOptionsClickListener(listener: ((Coordinates, SeriesItem) -> Unit)?) {
    optionsClickListener = listener?.let { { _: Int, series: SeriesItem -> it(OptionsAnchors.last ?: Coordinates(0, 0), series) } }
}

internal fun VideoRowController.setItemClickListener(listener: (Int, VideoItem) -> Unit) {
    itemClickListener = listener
}

internal fun VideoRowController.setOptionsClickListener(listener: ((Coordinates, VideoItem) -> Unit)?) {
    optionsClickListener = listener?.let { { anchor: Any?, video: VideoItem -> it(anchor as Coordinates, video) } }
}

/** A video's content is the video itself. */
internal val VideoItem.contentId: String get() = id

/** Shows a title-and-message notification with its retry button; what the retry does is set by the caller. */
internal fun NotificationView.setNotification(data: NotificationData) = setNotification(
    NotificationDisplay(
        listOf(data.title, data.message).joinToString("\n"), resources.getString(R.string.retry), data.type, NotificationDisplay.DisplayTime.ALWAYS,
    ),
)

/** The share view model opens the share sheet itself, so no link is handed back to start. */
internal fun ShareViewModel.dynamicLink(): LiveData<DynamicLinkDisplay> = MutableLiveData()

/** Whether a cast device can be used (the search's cast button shows then). */
internal fun CastViewModel.isConnected(): Boolean = isCastAvailable

internal fun CastViewModel.connectedState(): LiveData<Boolean> = castAvailable.map { isConnected() }
