/*
 * Loads and shows the details of the content that a play config names, through one LiveData that
 * the dialog observes. load first publishes Loading. It then asks the playback session factory for
 * the content on the view model's scope and publishes either the Details built by toDetails or the
 * Error built by showError. A config with no content id goes straight to the Error without any
 * request. The Error's retry action calls load again with the same config, so a retry repeats the
 * whole path.
 */
package videodetails

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.DisplayContent
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.broadcast.VideoLength
import app.format.TagFactory
import app.player.stream.PlaybackSessionFactory
import app.player5.PlayerContent
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.StringIds
import app.resources2.Strings
import db.TagTypeMapper
import kotlinx.coroutines.launch
import logging.Logger
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.videodetailsdialog.v2.model.VideoDetailsDisplay
import result.getOrNull
import result.onFailure
import result.onSuccess

/**
 * The TV video details dialog over the player: loads the playing content's details for the
 * player's play config and shows them with their tags (adult profiles only, as in the player) and
 * broadcaster; a failed load shows an error with a retry.
 */
class NicamViewModel(
    private val resources: Resources,
    private val getPlayerContent: PlaybackSessionFactory,
    private val getProfileType: GetCachedProfile,
    private val tagTypeMapper: TagTypeMapper,
    private val tagDisplayMapper: TagFactory,
) : ViewModel() {

    private val display = MutableLiveData<VideoDetailsDisplay>()

    fun displayLiveData(): LiveData<VideoDetailsDisplay> = display

    fun load(config: PlayConfig) {
        val contentId = config.contentId ?: return showError(config)
        display.value = VideoDetailsDisplay.Loading
        viewModelScope.launch {
            // A null preferLowLatency counts as false here.
            getPlayerContent.createPlaybackSession(
                contentId = contentId,
                locationId = config.locationId,
                channelId = config.channelId,
                detailUiConfig = config.detailUiConfig,
                preferLowLatency = config.preferLowLatency == true,
            )
                .onFailure {
                    Logger.error(it, "Failed to get the video details")
                    showError(config)
                }
                .onSuccess { display.value = toDetails(it) }
        }
    }

    private fun toDetails(content: PlayerContent): VideoDetailsDisplay.Details {
        val detail = content.contentDetail
        // The cached profile's type decides. A failed or missing lookup gives null, which is not
        // ADULT, so the tags list is then empty.
        val tags = if (getProfileType.getCachedProfile().getOrNull() == ProfileType.ADULT) {
            tagTypeMapper.mapTags(detail.tags, detail.missingSubscriptionFeature)
                .map { tagDisplayMapper.createTag(it, VideoLength.NORMAL) }
        } else emptyList()
        val separator = resources.getString(Strings.broadcaster_separator)
        // With broadcasters A and B and a separator S, the text is "A S B". A single broadcaster
        // shows alone, and none gives an empty text.
        val broadcaster = DisplayContent.Text(detail.broadcasters.joinToString(" $separator "))
        return VideoDetailsDisplay.Details(content, tags, broadcaster)
    }

    private fun showError(config: PlayConfig) {
        display.value = VideoDetailsDisplay.Error(
            NotificationDisplay(
                messageText = resources.getString(StringIds.player_content_error),
                actionText = resources.getString(StringIds.retry),
                notificationType = Sentiment.NEGATIVE,
                actionFunction = { load(config) },
            ),
        )
    }
}
