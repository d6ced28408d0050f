package player

import android.content.res.Configuration
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.Dimension
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent as SdkEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.event.off
import detail.DetailUiConfig
import nl.norvovo.mobile.presentation.ui.player.v2.view.PlayerUiView
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import orientation.Orientation
import playback.PlayerProgress
import playerevent.PlayerEvent

/**
 * The mobile player screen's player: which config plays (handed to [playRequests], where the stream side picks it
 * up), the player's events in the screen's terms ([playerEvents]), and the screen's own requests (a deep link, the
 * settings, the orientation).
 */
class PlayerScreenViewModel(
    private val playRequests: PlayRequests,
    private val openSettingsScreen: () -> Unit,
) : ViewModel() {

    private val events = MutableLiveData<PlayerEvent?>()
    val playerEvents: LiveData<PlayerEvent?> = events

    private val overlay = MutableLiveData<Boolean?>()

    /** True when what covered the player went away (the PIN was accepted), false when it must show again. */
    val overlayVisibility: LiveData<Boolean?> = overlay

    private val config = MutableLiveData<PlayConfig?>()

    /** A config to play that the screen did not choose itself (one read from a deep link). */
    val playConfig: LiveData<PlayConfig?> = config

    private val castConfig = MutableLiveData<PlayConfig?>()

    /** A config to play on the cast device. */
    val castPlayConfig: LiveData<PlayConfig?> = castConfig

    private var content: DetailUiConfig? = null
    private var overlayShown = false
    private var player: Player? = null
    private var owner: LifecycleOwner? = null
    /** The next Play is the player's own start of what it made ready (autoplay), no viewer's. */
    private var starting = false

    private val onTimeChanged: (SdkEvent.TimeChanged) -> Unit = { event -> player?.let { emitProgress(it, event.time) } }
    private val onReady: (SdkEvent.Ready) -> Unit = { starting = true; events.value = PlayerEvent.Ready }
    private val onFinished: (SdkEvent.PlaybackFinished) -> Unit = { events.value = PlayerEvent.PlaybackFinished }
    private val onError: (SdkEvent.Error) -> Unit = { events.value = PlayerEvent.Error(IllegalStateException(it.message)) }
    private val onWarning: (SdkEvent.Warning) -> Unit = { events.value = PlayerEvent.Warning(it.message) }
    private val onPlay: (SdkEvent.Play) -> Unit = { if (!starting) events.value = PlayerEvent.UserInteraction; starting = false }
    private val onCastDevice: (SdkEvent.CastWaitingForDevice) -> Unit = { playRequests.castTo(it.castPayload.deviceName) }

    /** Hooks the screen to the player of its player view (creating the view's player first if it has none). */
    @Suppress("UNUSED_PARAMETER")
    fun attach(owner: LifecycleOwner, view: PlayerUiView, container: ViewGroup) {
        if (view.player == null) view.initialize()
        val player = view.player ?: return
        letGo()
        this.player = player
        this.owner = owner
        player.on(onTimeChanged)
        player.on(onReady)
        player.on(onFinished)
        player.on(onError)
        player.on(onWarning)
        player.on(onPlay)
        player.on(onCastDevice)
    }

    private fun emitProgress(player: Player, timeSeconds: Double) {
        val live = player.isLive
        events.value = PlayerEvent.ProgressChanged(
            PlayerProgress(
                position = (timeSeconds * 1000).toLong(),
                duration = (player.duration * 1000).toLong(),
                isAd = false,
                isAtLiveEdge = live && player.timeShift == 0.0,
            ),
        )
    }

    fun setPlayConfig(config: PlayConfig) = playRequests.request(config)

    fun setContent(detail: DetailUiConfig) {
        content = detail
    }

    /** A deep link names the content to play by its last path segment. */
    fun loadFromDeeplink(deeplink: String) {
        val contentId = Uri.parse(deeplink).lastPathSegment ?: return
        config.value = PlayConfig.createForContent(contentId)
    }

    fun onContinueWatching(dimensions: Array<Dimension>) {
        playRequests.current()?.let { playRequests.request(it) }
    }

    fun onStopWatching(dimensions: Array<Dimension>) {
        player?.pause()
    }

    fun canNavigateBack(): Boolean = true

    fun onLiveUnavailable() {
        player?.pause()
    }

    fun onOfflineUnavailable() {
        player?.pause()
    }

    fun onSessionEvent() {
        playRequests.current()?.let { playRequests.request(it) }
    }

    fun openSettings() = openSettingsScreen()

    fun onOverlayHidden() {
        overlayShown = false
    }

    fun onErrorOverlayShown() {
        overlayShown = true
    }

    fun onPlayerError(event: PlayerEvent.Error, dimensions: Array<Dimension>) {
        overlayShown = true
    }

    fun onConfigurationChanged(newConfig: Configuration): Orientation =
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) player?.pause()
    }

    /**
     * Lets go of the player once the view of its screen is gone (the view releases it); the player of a screen opened
     * since stays (the screen a new one replaces lets go after that one has hooked on).
     */
    fun release() {
        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) letGo()
    }

    private fun letGo() {
        player?.run {
            off(onTimeChanged)
            off(onReady)
            off(onFinished)
            off(onError)
            off(onWarning)
            off(onPlay)
            off(onCastDevice)
        }
        player = null
        owner = null
    }

    override fun onCleared() = letGo()
}
