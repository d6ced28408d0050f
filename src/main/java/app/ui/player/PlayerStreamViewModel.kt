/*
 * Loads a stream for the player and reports the outcome on a state flow that the UI observes. play
 * first checks the login state, then fetches playback data and publishes a StreamLoadResult:
 * success, not logged in, handshake failure or message failure. The PlayerContent passed in
 * through setPlayerContent supplies the title, subtitle and dimensions for analytics and the item
 * for watch-next updates. Until it is set, analytics events carry empty strings and
 * updateWatchNext does nothing. updateWatchNext also needs the current state to be a Success, so
 * it only acts after a stream has loaded.
 */
package app.ui.player

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventParams
import app.analytics2.ScreenType
import app.errors2.TileMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.EnsureLoggedInUseCase
import playnext.di.ProviderWrapper
import app.error.AnalyticsError
import app.extensions2.mirror
import app.config.ConvivaAnalyticsFeature
import app.config2.ValueFlagLookup
import kotlinx.coroutines.launch
import logging.Logger
import app.player5.PlayerContent
import app.player5.PlayerProgress
import app.player5.StreamContent
import app.player5.StreamType
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import app.platform.PlatformChecker
import playerconfig.PlayerConfig
import app.player3.ErrorMessageMapper
import app.player4.PlaybackEvent
import app.player4.StreamLoadResult
import app.di.repository.ProfilePreferenceUpdater
import result.map
import result.onFailure
import state.MutableStateFlowHolder
import app.player.stream.StreamDataLoader
import app.analytics4.AnalyticsEventTracker
import app.watchnext.WatchNextProgressSaver
import app.watchnext.WatchNextRemover

internal class PlayerStreamViewModel(
    private val getAuthState: EnsureLoggedInUseCase,
    private val getStreamContent: StreamDataLoader,
    private val logAnalyticsEvent: AnalyticsEventTracker,
    private val getOsType: ProviderWrapper,
    private val isFireTvMapper: PlatformChecker,
    private val addToWatchNext: WatchNextProgressSaver,
    private val removeFromWatchNext: WatchNextRemover,
    private val playerErrorMessageMapper: ErrorMessageMapper,
    private val setLastPlayedChannelId: ProfilePreferenceUpdater,
    private val getConvivaAnalyticsFeatureFlag: ValueFlagLookup,
    private val analyticsMapper: TileMapper,
) : ViewModel() {
    /**
     * Holds the latest load result. It is written only from this class, while the UI and
     * updateWatchNext read it through uiStateFlow.
     */
    private val uiState = MutableStateFlowHolder<StreamLoadResult>()
    val uiStateFlow = uiState.mirror()

    /**
     * Set by play before loading starts, so onStreamContentSuccess can read the channel id once
     * the result arrives.
     */
    private var playConfig: PlayConfig? = null
    private var playerContent: PlayerContent? = null

    fun play(playConfig: PlayConfig) {
        this.playConfig = playConfig
        // The login check and the load run in separate viewModelScope coroutines, so both are
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            val isLoggedIn = getAuthState.execute().isCustomerGrant
            if (isLoggedIn) {
                loadStream(playConfig)
            } else {
                uiState.setValue(StreamLoadResult.Failure.NotLoggedIn)
            }
        }
    }

    private fun loadStream(playConfig: PlayConfig) {
        viewModelScope.launch {
            // Null content, location and channel ids are sent as empty strings, not null.
            val streamResult = getStreamContent.resolvePlaybackData(
                playConfig.contentId.orEmpty(),
                playConfig.locationId.orEmpty(),
                playConfig.channelId.orEmpty(),
                playConfig.streamContext,
                playConfig.preferredStartPosition,
                playConfig.timeShift,
                playConfig.preferLowLatency,
                playConfig.showControlsOnStart,
                playConfig.shouldAskForPin,
                PlayerConfig.bufferSize,
                "YOUR_API_KEY",
            )

            // On success, map runs onStreamContentSuccess. On failure, the error goes to
            // onStreamContentError.
            streamResult
                .map(::onStreamContentSuccess)
                .onFailure { onStreamContentError(it) }
        }
    }

    private suspend fun onStreamContentError(error: Throwable) {
        Logger.error(error)
        val playerContent = this.playerContent
        val title = playerContent?.title ?: ""
        val subTitle = playerContent?.subtitle ?: ""
        // Keeps only the AnalyticsEventParams entries. When no content is set, the list is empty,
        // and the player-route ErrorParam below is still added.
        val customDimensions: List<AnalyticsEventParams> =
            playerContent?.localCustomDimensions?.filterIsInstance<AnalyticsEventParams>() ?: emptyList()
        logAnalyticsEvent.track(
            analyticsMapper.createErrorScreen(
                exception = error,
                title = title,
                subtitle = subTitle,
                customDimensions = customDimensions + listOf(AnalyticsEventParams.ErrorParam(ScreenType.Player.route)),
            ),
        )
        val message = playerErrorMessageMapper.toMessage(error)
        val streamingErrorFeature = getConvivaAnalyticsFeatureFlag.resolve()
        // Only AnalyticsError produces a HandshakeFailure, which carries the error and the active
        // state of the resolved flag. Every other error becomes a plain message failure.
        if (error is AnalyticsError) {
            uiState.setValue(StreamLoadResult.Failure.HandshakeFailure(message, error, streamingErrorFeature.isActive))
        } else {
            uiState.setValue(StreamLoadResult.Failure.Message(message))
        }
    }

    private fun onStreamContentSuccess(streamContent: StreamContent) {
        uiState.setValue(StreamLoadResult.Success(streamContent))

        // The success state is published before this check, so a missing channel id only skips
        // saving the channel.
        val channelId = playConfig?.channelId ?: return

        // Only live and restart streams record the last played channel. VOD and other types leave
        // it unchanged.
        if (streamContent.streamType in listOf(StreamType.LIVE, StreamType.RESTART)) {
            viewModelScope.launch {
                setLastPlayedChannelId.saveProfileSetting(channelId)
            }
        }
    }

    fun setPlayerContent(playerContent: PlayerContent) {
        this.playerContent = playerContent
    }

    fun trackPlayerError(error: PlaybackEvent.Error, vararg customDimensions: AnalyticsEventParams) {
        // The title is read from contentDetail here, while onStreamContentError reads
        // playerContent.title directly.
        val title = playerContent?.contentDetail?.title ?: ""
        val subTitle = playerContent?.subtitle ?: ""
        logAnalyticsEvent.track(AnalyticsEvent.PlayerInteractionEvent.PlayerError(
            errorLabel = error.message,
            title = title,
            subtitle = subTitle,
            customDimensions = *customDimensions,
        ))
    }

    fun trackPlaybackStart(vararg customDimensions: AnalyticsEventParams) {
        val title = playerContent?.contentDetail?.title ?: ""
        val subTitle = playerContent?.subtitle ?: ""
        logAnalyticsEvent.track(AnalyticsEvent.PlayerInteractionEvent.PlayerErrorCancel(
            title = title,
            subtitle = subTitle,
            customDimensions = *customDimensions,
        ))
    }

    fun trackPlaybackStop(vararg customDimensions: AnalyticsEventParams) {
        val title = playerContent?.contentDetail?.title ?: ""
        val subTitle = playerContent?.subtitle ?: ""
        logAnalyticsEvent.track(AnalyticsEvent.PlayerInteractionEvent.PlayerErrorTryAgain(
            title = title,
            subtitle = subTitle,
            customDimensions = *customDimensions,
        ))
    }

    fun updateWatchNext(event: PlayerProgress?) {
        // On Fire TV, watch next is never updated.
        if (isFireTvMapper.isFireTv(getOsType.providerResult)) return

        val streamContent = (uiStateFlow.value as? StreamLoadResult.Success)?.streamContent ?: return
        val playerContent = playerContent ?: return
        // A null event counts as position 0 and duration 0. That makes diff 0, so the item is
        // removed.
        val progress = event?.uiPositionMs ?: 0L
        val diff = (event?.uiDurationMs ?: 0L) - (event?.uiPositionMs ?: 0L)
        if (streamContent.streamType == StreamType.VOD) {
            when {
                // The remove check runs first, so being near the end wins over having enough
                // progress. For duration 3,600,000 ms: at position 3,500,000, diff is 100,000,
                // below 180,000, so the item is removed. At position 300,000, diff is 3,300,000
                // and progress is above 120,000, so progress is saved. At position 60,000, neither
                // branch runs.
                diff < (3 * 60 * 1000) ->
                    // user has <3mins left, remove from watch next
                    removeFromWatchNext.removeFromWatchNext(playerContent)
                progress > (2 * 60 * 1000) -> {
                    // user has progress > 2mins minimum threshold, store locally and update watch next
                    addToWatchNext.saveProgress(playerContent, progress, event?.uiDurationMs ?: 0L)
                }
            }
        }
    }

    companion object

}
