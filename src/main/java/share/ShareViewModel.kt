package share

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import display.ChannelLocationItem
import nl.norvovo.mobile.presentation.R
import series.SeriesModel
import video.VideoModel

/**
 * Opens the system share sheet for content. The service's short links come from a link library
 * that is not available here, so the link is the content's page on the service's site.
 */
class ShareViewModel(private val context: Context) : ViewModel() {

    fun share(item: ChannelLocationItem.General) = send(item.title, context.getString(R.string.share_epg_link, item.program.locationId))

    /** Shares a video of the rows: its page on the service's site. */
    fun createDynamicLink(video: VideoModel) = send(video.title, context.getString(R.string.share_video_link, video.id))

    /** Shares a series of the rows: its page on the service's site. */
    fun createDynamicLink(series: SeriesModel) = send(series.title, context.getString(R.string.share_series_link, series.id))

    // The series detail's share button and the episodes' options sheet.
    fun shareSeries(series: nl.norvovo.mobile.presentation.ui.series.detail.model.SeriesDetailModel) =
        send(series.title, context.getString(R.string.share_series_link, series.id))

    fun shareVideo(videoId: String) = send(null, context.getString(R.string.share_video_link, videoId))

    fun share(detail: detail.DetailUiConfig) = send(detail.title, context.getString(R.string.share_video_link, detail.content.id))

    /** An item other than a video (a series) picked for sharing in the options sheet. */
    fun shareItem(seriesId: String) = send(null, context.getString(R.string.share_series_link, seriesId))

    private fun send(title: String?, link: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(title, link).joinToString(" "))
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
