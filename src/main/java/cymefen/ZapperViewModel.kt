/*
 * Drives live-TV channel zapping: it decides from the started stream whether zapping applies,
 * loads the full channel list, and turns remote keys (channel up/down, D-pad left/right, typed
 * digits) into channel switches. A switch loads the chosen channel's live programme, logs an
 * analytics event and publishes a PlayConfig for the player to start. The private state enum, the
 * digit buffer and two coroutine jobs (overlay auto-hide and digit-entry timeout) are shared by
 * the key handlers and the timers. onStreamStarted must run first, because it sets isLiveStream
 * and the current channel id that loading and navigation depend on.
 */
package cymefen

import android.content.res.Resources
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.analytics4.AnalyticsEventTracker
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.epg.model2.ChannelSelection
import app.epg.model2.EpgItem
import app.epg.model2.EpgLocationsByChannel
import app.epg2.EpgLocationsByChannelLoader
import app.epg2.EpgLocationsLoader
import app.playback.ContentItem
import app.player5.PlayerContent
import app.player5.StreamContent
import playback.PlayStartPosition
import result.getOrNull
import result.onFailure
import result.onSuccess
import app.player5.StreamType
import app.player5.FullContent
import app.res.StringIds2
import app.screen.ScreenRoute
import app.ui.DigitLimiter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixrilin.LiveNextMapper
import logging.Logger
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import zapper.model.ChannelLabel
import zapper.model.ZapperItemModel
import zapper.model.OverlayState
import zapper.model.ZapperState as ZapperScreenState

/**
 * Results reach the UI only through the four LiveData fields; each write runs on viewModelScope or
 * the caller's thread.
 */
class ZapperViewModel(
    private val resources: Resources,
    private val getEpgLocationsByChannelNow: EpgLocationsByChannelLoader,
    private val getEpgLocationLive: EpgLocationsLoader,
    private val zapperItemMapper: LiveNextMapper,
    private val logAnalyticsEvent: AnalyticsEventTracker,
) : ViewModel() {

    /**
     * Every public action checks this flag, so on non-live streams keys go unconsumed and switches
     * are ignored.
     */
    private var isLiveStream = false
    /**
     * Tile models in the same order as channelIds, rebuilt on each successful load.
     */
    private var channels = emptyList<ZapperItemModel>()
    /**
     * Ordered ids used for wrap-around next/previous and for digit entry, where typed number n
     * selects index n - 1.
     */
    private var channelIds = emptyList<String>()
    /**
     * Current channel; it stays empty until a live Epg stream starts, so lookups before then find
     * nothing.
     */
    private var channelId = ""
    private var numberBase = 0
    /**
     * Digits typed so far as one integer; null when nothing has been typed.
     */
    private var numberBuffer: Int? = null
    private var state = ZapperState.IDLE
    private var hideJob: Job? = null
    private var numberTimeoutJob: Job? = null
    /**
     * Time of the most recent key-down recorded by recordKeyTime; D-pad releases are compared
     * against it.
     */
    private var lastKeyTime = 0L

    private val mutableChannelInfo = MutableLiveData<ChannelLabel>()
    val channelInfo: LiveData<ChannelLabel> = mutableChannelInfo
    private val mutableOverlay = MutableLiveData<OverlayState>()
    val overlay: LiveData<OverlayState> = mutableOverlay

    /**
     * Carries both the loaded list (Success) and failure notices (Error).
     */
    private val mutableError = MutableLiveData<ZapperScreenState>()
    val error: LiveData<ZapperScreenState> = mutableError

    private val mutablePlayConfig = MutableLiveData<PlayConfig>()
    val playConfig: LiveData<PlayConfig> = mutablePlayConfig

    fun onStreamStarted(streamContent: StreamContent) {
        // LIVE and RESTART both count as live for zapping.
        val setOf = listOf(
            StreamType.LIVE,
            StreamType.RESTART
        )
        isLiveStream = setOf.contains(streamContent.streamType)

        // Channels load only when the asset is an Epg item that carries a channel id; the channel
        // list gets them at once, as it shows with the controls from the stream's start.
        if (setOf
                .contains(streamContent.streamType)
        ) {
            (streamContent.asset as? ContentItem.Epg)?.getChannelId()?.let {
                channelId = it
                loadLocations()
            }
        }

        // Clears SWITCHING_CHANNEL 1.5 s after a stream starts, which re-enables zapping after a
        // successful switch. A number being typed by then is kept.
        viewModelScope.launch {
            delay(1500)
            if (state == ZapperState.SWITCHING_CHANNEL) state = ZapperState.IDLE
        }
    }

    /**
     * On a live stream the channel label comes from the content detail; the zapper overlay is
     * shown with its 5 s auto-hide only when controls are not shown on start.
     */
    private fun applyStreamContent(streamContent: StreamContent, playerContent: PlayerContent) {
        if (isLiveStream) {
            val channelInfo = ChannelLabel.Channel(
                playerContent.contentDetail.logoUrl,
                playerContent.contentDetail.logoSignature,
                playerContent.contentDetail.title
            )
            mutableChannelInfo.value = channelInfo
            if (streamContent.showControlsOnStart) {
                updateOverlay(OverlayState.Hidden(false))
            } else {
                updateOverlay(OverlayState.Shown(true))
            }
        } else {
            updateOverlay(OverlayState.Hidden(false))
        }
    }

    fun onContentUpdate(fullContent: FullContent) {
        applyStreamContent(fullContent.streamContent, fullContent.playerContent)
    }

    /**
     * Returns true when the key was consumed. While a switch is pending every key passes through;
     * navigation keys are tried before digits.
     */
    fun onKeyEvent(keyCode: Int, keyDown: Boolean): Boolean {
        if (!isLiveStream) return false

        if (state == ZapperState.SWITCHING_CHANNEL) {
            return false
        } else if (handleNavigationKey(keyCode, keyDown)) return true

        return handleDigitKey(keyCode)
    }

    /**
     * Example with ids [a, b, c]: from c it wraps to a; if the current id is missing, indexOfFirst
     * gives -1 and getOrNull(0) picks a.
     */
    fun selectNextChannel() {
        if (isLiveStream && channelIds.isNotEmpty()) {
            val index = channelIds.indexOfFirst { it == this.channelId }
            val channelId = if (index == channelIds.lastIndex) {
                channelIds.firstOrNull()
            } else {
                channelIds.getOrNull(index + 1)
            }

            channelId?.let { switchToChannel(it) }
        }
    }

    /**
     * With ids [a, b, c], from a it wraps to c; if the current id is missing, getOrNull(-2) gives
     * null and nothing is switched.
     */
    fun selectPreviousChannel() {
        if (isLiveStream && channelIds.isNotEmpty()) {
            val index = channelIds.indexOfFirst { it == this.channelId }
            val channelId = if (index == 0) {
                channelIds.lastOrNull()
            } else {
                channelIds.getOrNull(index - 1)
            }
            channelId?.let { switchToChannel(it) }
        }
    }

    /**
     * Reloads the whole list and republishes Success with a recomputed numberBase.
     */
    fun refreshLocations() {
        loadLocations()
    }

    fun selectChannel(channelId: String) {
        switchToChannel(channelId)
    }

    /**
     * Shown cancels any pending hide and restarts the 5 s timer, so repeated Shown calls extend
     * visibility. Other states are set at once but leave a pending hide job running, so it still
     * posts Hidden(true).
     */
    private fun updateOverlay(overlayState: OverlayState) {
        if (overlayState is OverlayState.Shown) {
            hideJob?.cancel()
            hideJob = viewModelScope.launch {
                mutableOverlay.value = overlayState
                delay(5_000)
                mutableOverlay.value = OverlayState.Hidden(true)
                hideJob = null
            }
        } else {
            mutableOverlay.value = overlayState
        }
    }

    fun recordKeyTime(down: Boolean) {
        if (down) {
            lastKeyTime = System.currentTimeMillis()
        }
    }

    /**
     * The state is set to SWITCHING_CHANNEL before the load starts, so requests arriving during
     * the load are dropped. After success it stays set until onStreamStarted's 1.5 s timer clears
     * it; on failure it is reset to IDLE here.
     */
    private fun switchToChannel(channelId: String) {
        if (isLiveStream && state != ZapperState.SWITCHING_CHANNEL && channelId != this.channelId) {
            state = ZapperState.SWITCHING_CHANNEL
            viewModelScope.launch {
                // A failed load becomes null, so failures and non-programme items both go to the
                // else branch.
                getEpgLocationLive.loadLocations(ChannelSelection.SingleChannelSelection(channelId))
                    .getOrNull()
                    .let {
                        when (it) {
                            is EpgItem.EpgProgramme -> {
                                logAnalyticsEvent.track(
                                    AnalyticsEvent.PlayerInteractionEvent.SwipeChannel(
                                        title = it.title,
                                        subtitle = it.subtitle,
                                        customDimensions = *arrayOf(
                                            AnalyticsEventParams.ErrorParam(ScreenType.Player.route),
                                            AnalyticsEventParams.ContentIdAttribute(it.contentId),
                                            AnalyticsEventParams.ProgrammeIdAttribute(it.id),
                                            AnalyticsEventParams.TitleAttribute(it.title),
                                            AnalyticsEventParams.SubtitleAttribute(it.subtitle),
                                            AnalyticsEventParams.ChannelIdAttribute(channelId),
                                            AnalyticsEventParams.ContentSectionDimension(ScreenRoute.PlayerDetail.route),
                                            AnalyticsEventParams.GenresAttribute(it.genres)
                                        )
                                    )
                                )

                                // The new config always uses RESTART as the only stream type and
                                // AutoPadding as the start position.
                                mutablePlayConfig.value = PlayConfig.create(
                                    true,
                                    it.isVodReplaceable,
                                    it.contentId,
                                    it.id,
                                    it.channel.id,
                                    listOf(StreamType.RESTART),
                                    PlayStartPosition.AutoPadding,
                                    // A zap shows the zapper overlay (applyStreamContent), not the controls.
                                    showControlsOnStart = false,
                                )
                            }

                            else -> {
                                state = ZapperState.IDLE
                                showFailureMessage()
                            }
                        }
                    }
            }
        }
    }

    /**
     * refresh = true is passed on every load; failures are logged and shown, and successes fill
     * the lists before publishing Success.
     */
    private fun loadLocations() {
        viewModelScope.launch {
            getEpgLocationsByChannelNow.loadLocationsByChannel(
                ChannelSelection.AllChannels,
                refresh = true
            ).onFailure(::onFetchError)
                .onSuccess { locations ->
                    onFetchSuccess(locations)
                    // Published after onFetchSuccess, so numberBase and the repeated list reflect
                    // the new data.
                    mutableError.value = ZapperScreenState.Success(repeatChannels(), numberBase)
                }
        }
    }

    private fun onFetchError(e: Throwable) {
        Logger.error(e, "failed to load live zapper")
        showFailureMessage()
    }

    private suspend fun onFetchSuccess(locations: List<EpgLocationsByChannel>) {
        run {
            this@ZapperViewModel.channels = locations.map {
                zapperItemMapper.buildTileModel(it, channelId)
            }
            channelIds = locations.map { it.channel.id }
            // Start in the middle of the repeated channel list so scrolling works in both directions
            numberBase = channels.indexOf(channels.firstOrNull { it.channelId == channelId }) + channels.size * 10
            // Keeps the label showing the digits while the user is still typing.
            if (state != ZapperState.NUMBER_INPUT) {
                mutableChannelInfo.value = ChannelLabel.Number(currentChannelNumber(), false)
            }
        }
    }

    /**
     * Channel keys switch on key-down and again on key-up; if the key-down starts a switch,
     * onKeyEvent drops the key-up while the switch is pending, so one press makes one switch.
     * D-pad left/right act only on release, only when at least 500 ms have passed since the last
     * recorded key-down, and they are consumed either way.
     */
    private fun handleNavigationKey(keyCode: Int, keyDown: Boolean): Boolean {
        if (keyDown) {
            when (keyCode) {
                KeyEvent.KEYCODE_CHANNEL_DOWN -> selectPreviousChannel()
                KeyEvent.KEYCODE_CHANNEL_UP -> selectNextChannel()
                else -> return false
            }
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (!isWithinKeyWindow()) selectPreviousChannel()
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (!isWithinKeyWindow()) selectNextChannel()
                }

                KeyEvent.KEYCODE_CHANNEL_DOWN -> selectPreviousChannel()
                KeyEvent.KEYCODE_CHANNEL_UP -> selectNextChannel()
                else -> {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Enter/centre and DEL are special only while a number is being typed; otherwise only digits
     * are consumed.
     */
    private fun handleDigitKey(keyCode: Int): Boolean {
        if (state == ZapperState.NUMBER_INPUT) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    numberTimeoutJob?.cancel()
                    onStateChanged(ZapperState.IDLE); return true
                }

                KeyEvent.KEYCODE_DEL -> {
                    // Drops the last digit: 42 becomes 4, and 4 becomes 0 rather than null.
                    numberBuffer = numberBuffer?.div(10)
                    onStateChanged(ZapperState.NUMBER_INPUT)
                    return true
                }
            }
        }
        val digit = keyCodeToDigit(keyCode) ?: return false
        val buffer = numberBuffer
        numberBuffer = if (buffer == null) digit
        else DigitLimiter.limit(buffer * 10 + digit, MAX_DIGITS)
        onStateChanged(ZapperState.NUMBER_INPUT)
        return true
    }

    private fun isWithinKeyWindow(): Boolean {
        return System.currentTimeMillis() < lastKeyTime + 500L
    }

    /**
     * One-based position; gives 0 when the current channel is not in the list.
     */
    private fun currentChannelNumber(): Int =
        channels.indexOf(channels.firstOrNull { it.channelId == channelId }) + 1

    /**
     * The list is repeated 20 times so the UI can scroll around numberBase in either direction.
     */
    private fun repeatChannels() = ArrayList<ZapperItemModel>().apply {
        repeat(20) { addAll(channels) }
    }

    /**
     * Committing a typed number maps it to an index: 5 becomes index 4, the fifth channel. A
     * buffer of 0 gives base -1 and falls back to the current number. An index past the end shows
     * the typed number but switches nothing.
     */
    private fun onStateChanged(newState: ZapperState) {
        if (newState == ZapperState.IDLE) {
            val base = numberBuffer?.dec()
            if (state == ZapperState.NUMBER_INPUT && base != null && base >= 0) {
                mutableChannelInfo.value = ChannelLabel.Number(base + 1, false)
                updateOverlay(OverlayState.Shown(true))
                numberBuffer = null
                // Set before switchToChannel, which sets SWITCHING_CHANNEL; reversing the order
                // would overwrite that guard with IDLE.
                state = newState
                channelIds.getOrNull(base)?.let { switchToChannel(it) }
            } else {
                mutableChannelInfo.value = ChannelLabel.Number(currentChannelNumber(), false)
                numberBuffer = null
                state = newState
            }
        } else if (newState == ZapperState.NUMBER_INPUT) {
            val number = numberBuffer ?: 0
            mutableChannelInfo.value = ChannelLabel.Number(number, true)
            updateOverlay(OverlayState.Shown(true))
            state = newState
            // One digit (or none) waits 2.5 s for a second digit; a two-digit number commits after
            // 1 s.
            startNumberTimeout(if (number < 10) 2_500L else 1_000L)
        } else {
            mutableChannelInfo.value = ChannelLabel.Number(currentChannelNumber(), false)
            numberBuffer = null
            state = newState
        }
    }

    /**
     * Relies on Android's digit and numpad key codes being contiguous ranges.
     */
    private fun keyCodeToDigit(keyCode: Int) = when (keyCode) {
        in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> keyCode - KeyEvent.KEYCODE_0
        in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> keyCode - KeyEvent.KEYCODE_NUMPAD_0
        else -> null
    }

    /**
     * Posts a short, negative notification with the localized error text through the error
     * LiveData.
     */
    private fun showFailureMessage() {
        mutableError.value = ZapperScreenState.Error(
            NotificationDisplay(
                resources.getString(StringIds2.cymeFenError),
                "",
                Sentiment.NEGATIVE,
                NotificationDisplay.DisplayTime.SHORT
            )
        )
    }

    /**
     * Each new digit cancels the previous timer, so the wait always starts from the latest key.
     */
    private fun startNumberTimeout(delayMillis: Long) {
        numberTimeoutJob?.cancel()
        numberTimeoutJob = viewModelScope.launch {
            delay(delayMillis)
            // Commits the typed number just as Enter would.
            onStateChanged(ZapperState.IDLE)
            numberTimeoutJob = null
        }
    }

    private enum class ZapperState {
        IDLE,
        NUMBER_INPUT,
        SWITCHING_CHANNEL
    }

    companion object {
        /**
         * Digit-entry limit passed to DigitLimiter; it also sets the 10 threshold for the shorter
         * timeout.
         */
        const val MAX_DIGITS = 2
    }
}
