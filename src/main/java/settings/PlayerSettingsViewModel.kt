package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import detail.StreamDisplay
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import playback.PlayerProgress

/** The settings a stream plays with: whether it is live and whether its subtitles are shown. */
data class PlayerSettings(val isLive: Boolean, val subtitlesEnabled: Boolean)

/**
 * The mobile player's settings for the current stream ([settings]); while the screen is stopped nothing is
 * published, and the still-watching overlay is dismissed when the screen comes back ([overlayDismissed]).
 */
class PlayerSettingsViewModel(
    private val subtitlesEnabled: () -> Boolean,
) : ViewModel() {

    private val current = MutableLiveData<PlayerSettings?>()
    val settings: LiveData<PlayerSettings?> = current

    private val dismissed = MutableLiveData<Unit?>()
    val overlayDismissed: LiveData<Unit?> = dismissed

    private var config: PlayConfig? = null
    private var started = false
    private var stopped = false
    var lastPositionMs = 0L
        private set

    fun setPlayConfig(config: PlayConfig) {
        this.config = config
    }

    fun setStreamDisplay(display: StreamDisplay) {
        if (started) current.value = PlayerSettings(display.streamContent.context == app.player5.PlaybackMode.LIVE, subtitlesEnabled())
    }

    fun onProgress(progress: PlayerProgress) {
        lastPositionMs = progress.position
    }

    /** A start after a stop is the screen coming back; a first start has nothing to dismiss (what covers the player stays). */
    fun onStart() {
        if (stopped) dismissed.value = Unit
        started = true
    }

    fun onStop() {
        started = false
        stopped = true
        dismissed.value = null
    }
}
