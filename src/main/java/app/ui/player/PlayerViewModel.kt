/*
 * Loads playback content for the player screen and exposes its progress as LoadResult LiveData.
 * setPlayConfig stores the configuration and starts a load. Each load posts Loading, then either
 * an Error that carries a retry action or a Success with the content and tags filtered by the
 * cached profile type. The retry action reruns the load with the stored configuration, so
 * loadPlayerContent does nothing until setPlayConfig has been called.
 */
package app.ui.player

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.broadcast.VideoLength
import app.content.ChannelType
import app.format.TagFactory
import app.player.state.LoadResult
import app.player.stream.PlaybackSessionFactory
import app.player5.PlayerContent
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.StringIds
import kotlinx.coroutines.launch
import logging.Logger
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import result.getOrNull
import result.onFailure
import result.onSuccess
import watchnext2.channelTypes

class PlayerViewModel(
    private val resources: Resources,
    private val getPlayerContent: PlaybackSessionFactory,

    private val tagDisplayMapper: TagFactory,
    private val getProfileType: GetCachedProfile,
) : ViewModel() {

    private val mutableState = MutableLiveData<LoadResult>()
    val state: LiveData<LoadResult> = mutableState

    /**
     * Kept so that retries can reload without the caller supplying the configuration again.
     */
    private var playConfig: PlayConfig? = null

    fun setPlayConfig(playConfig: PlayConfig) {
        this.playConfig = playConfig
        loadPlayerContent()
    }

    fun loadPlayerContent() {
        // Without a configuration no coroutine starts, and the state is left unchanged.
        val config = playConfig ?: return

        viewModelScope.launch {
            mutableState.value = LoadResult.Loading

            val contentId = config.contentId
            // A config without a content id skips the session request and goes straight to the
            // error state.
            if (contentId == null) {
                showError()
                return@launch
            }

            // preferLowLatency is compared against true, so a null setting counts as false.
            val flow = getPlayerContent.createPlaybackSession(
                contentId = contentId,
                locationId = config.locationId,
                channelId = config.channelId,
                detailUiConfig = config.detailUiConfig,
                preferLowLatency = config.preferLowLatency == true,
            )
                .onFailure { exception ->
                    Logger.error(exception, "Failed to get player content")
                    showError()
                }

            flow.onSuccess { content -> onPlayerContentSuccess(content) }
        }
    }

    private fun createErrorDialog(retry: () -> Unit) = NotificationDisplay(
        messageText = resources.getString(StringIds.player_content_error),
        actionText = resources.getString(StringIds.retry),
        notificationType = Sentiment.NEGATIVE,
        displayTime = NotificationDisplay.DisplayTime.SHORT,
        actionFunction = retry,
    )

    private fun showError() {
        val error = createErrorDialog(::onRetryClicked)
        mutableState.value = LoadResult.Error(error)
    }

    private fun onRetryClicked() {
        loadPlayerContent()
    }

    private fun onPlayerContentSuccess(playerContent: PlayerContent) {
        // A failed profile lookup gives null, which is never ADULT, so every tag below ends up
        // null or empty.
        val profileType = getProfileType.getCachedProfile().getOrNull()
        val movieType = playerContent.contentDetail.channelTypes
            .firstOrNull { it == ChannelType.MOVIE }
        // The movie and live option tags use the short length and are created only for adult
        // profiles whose content carries that channel type. For example, a MOVIE channel type on
        // an ADULT profile yields a short MOVIE tag, and on any other profile null.
        val movie = if (profileType == ProfileType.ADULT && null != movieType) {
            tagDisplayMapper.createTag(movieType, VideoLength.SHORT)
        } else null
        val liveOptionType = playerContent.contentDetail.channelTypes
            .firstOrNull { it == ChannelType.WATCH_IN_ADVANCE }
        val liveOptionTag = if (profileType == ProfileType.ADULT && null != liveOptionType) {
            tagDisplayMapper.createTag(liveOptionType, VideoLength.SHORT)
        } else null
        val tags = playerContent.contentDetail.channelTypes
            .map { tagDisplayMapper.createTag(it, VideoLength.NORMAL) }
        val displayTags = if (profileType == ProfileType.ADULT) {
            tags
        } else emptyList()

        mutableState.value = LoadResult.Success(playerContent, displayTags, movie, liveOptionTag)
    }
}
