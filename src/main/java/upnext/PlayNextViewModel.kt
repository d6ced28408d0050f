package upnext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback.ContentItem
import app.player5.ContentKind
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamType
import app.playnext.PlayNextMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playnext.PlayNextEpg
import playnext.PlayNextItem
import playnext.PlayNextState
import playnext.PlayNextVod
import playnext2.PlayNextFetcher
import playnext2.PlayNextUpdater
import result.Result

/**
 * Play next in the TV player. Once both the stream and its content are known it asks the
 * service what follows: for a VOD the next episode, for a guide stream the next programme on the
 * channel after the stream's end. The item is offered ([PlayNextState.Show]) during the last
 * [SHOW_BEFORE_END_SECONDS] of playback and withdrawn when playback moves back out of them.
 */
class PlayNextViewModel(
    private val getPlayNext: PlayNextFetcher,
    private val updatePlayNext: PlayNextUpdater,
    private val playNextMapper: PlayNextMapper,
) : ViewModel() {

    private val mutableState = MutableLiveData<PlayNextState>(PlayNextState.Hidden)
    val state: LiveData<PlayNextState> = mutableState

    /** The offer of the programme next on the channel, and of the VOD next in the series (the mobile player's terms). */
    val epgPlayNext: LiveData<nextup.PlayNextState?> = state.offerOf(playnext.PlayNextType.EPG)
    val vodPlayNext: LiveData<nextup.PlayNextState?> = state.offerOf(playnext.PlayNextType.VOD)

    fun setStreamDisplay(display: detail.StreamDisplay) = onStreamLoaded(display.streamContent)

    fun setContent(detail: detail.DetailUiConfig) = onContentLoaded(detail.playerContent)

    private var stream: StreamContent? = null
    private var content: PlayerContent? = null
    private var nextItem: PlayNextItem? = null
    private var loadJob: Job? = null

    /** Forgets the item of the previous stream. */
    fun reset() {
        loadJob?.cancel()
        loadJob = null
        stream = null
        content = null
        nextItem = null
        mutableState.value = PlayNextState.Hidden
    }

    fun onStreamLoaded(stream: StreamContent) {
        this.stream = stream
        loadNext()
    }

    fun onContentLoaded(content: PlayerContent) {
        this.content = content
        loadNext()
    }

    /** Positions in seconds; shows the next item near the end, hides it before that. */
    fun onProgress(positionSeconds: Long, durationSeconds: Long) {
        val item = nextItem ?: return
        val nearEnd = durationSeconds > 0 && durationSeconds - positionSeconds <= SHOW_BEFORE_END_SECONDS
        val shown = mutableState.value is PlayNextState.Show
        if (nearEnd && !shown) {
            mutableState.value = PlayNextState.Show(item)
        } else if (!nearEnd && shown) {
            mutableState.value = PlayNextState.Hidden
        }
    }

    /** A seek withdraws the offer; the next progress shows it again if playback is still near the end. */
    fun onSeeked() {
        if (mutableState.value is PlayNextState.Show) {
            mutableState.value = PlayNextState.Hidden
        }
    }

    private fun loadNext() {
        val stream = stream ?: return
        val content = content ?: return
        if (loadJob != null) return
        loadJob = viewModelScope.launch {
            nextItem = when (val item = stream.asset) {
                is ContentItem.Epg -> {
                    // The programme after the stream: the guide item starting at the stream's end.
                    val end = item.getProgramDateRange().endEpochSeconds
                    (getPlayNext.fetchPlayNext(end, item.getChannelId(), ContentKind.EPG) as? Result.Success)
                        ?.let { it.value as? PlayNextEpg }
                        ?.let { playNextMapper.toEpgItem(it, System.currentTimeMillis()) }
                }
                else -> if (stream.streamType == StreamType.VOD) {
                    (updatePlayNext.updatePlayNext(content.contentDetail.id, ContentKind.VOD) as? Result.Success)
                        ?.let { it.value as? PlayNextVod }
                        ?.let { playNextMapper.toVodItem(it) }
                } else {
                    null
                }
            }
        }
    }

    companion object {
        /** How long before the end of playback the next item is offered. */
        const val SHOW_BEFORE_END_SECONDS = 20L
    }
}
