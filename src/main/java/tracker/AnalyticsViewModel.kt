package tracker

import analytics.AnalyticsEvents
import analytics.Dimension
import androidx.lifecycle.ViewModel
import app.analytics2.EventCategory
import bitrate.BitrateInfo
import detail.DetailUiConfig
import detail.StreamDisplay

/** The mobile player screen's analytics: its events go to the app's analytics ([track]), with the bitrate it plays at. */
class AnalyticsViewModel(
    private val analytics: app.analytics5.AnalyticsViewModel,
) : ViewModel() {

    var content: DetailUiConfig? = null
        private set
    var streamDisplay: StreamDisplay? = null
        private set

    fun track(event: AnalyticsEvents) = analytics.track(event)

    fun trackBitrate(info: BitrateInfo, dimensions: List<Dimension>) =
        track(AnalyticsEvents(EventCategory.PLAYER_INTERACTION, "bitrate_change", info.bitrate.toString(), *dimensions.toTypedArray()))

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    fun setStreamDisplay(display: StreamDisplay) {
        streamDisplay = display
    }
}
