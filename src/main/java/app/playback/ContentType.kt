package app.playback

import androidx.annotation.StringRes
import nl.norvovo.tv.presentation.R

/** Where an editorial (highlighted) tile stands against now (app.video.VideoStatusResolver), with the label its tile shows. */
enum class ContentType(@StringRes val labelRes: Int) {
    VIDEO_LIVE(R.string.highlight_live),
    VIDEO_PAST(R.string.highlight_past),
    VIDEO_FUTURE_AVAILABLE(R.string.highlight_future_available),
    VIDEO_FUTURE_UNAVAILABLE(R.string.highlight_future_unavailable),
}
