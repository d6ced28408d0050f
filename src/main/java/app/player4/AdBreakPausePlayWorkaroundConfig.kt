package app.player4

import android.os.Handler
import android.os.Looper

/**
 * Playback state flags used while handling pause/play during an ad break.
 */
data class AdBreakPausePlayWorkaroundConfig(
    var skippingAdBreak: Boolean = false,
    var onPause: Boolean = false,
    var onManualPause: Boolean = false,
    val adBreakPlayHandler: Handler = Handler(Looper.getMainLooper())
)
