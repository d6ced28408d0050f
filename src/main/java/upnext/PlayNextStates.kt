package upnext

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nextup.PlayNextItem as NextItem
import nextup.PlayNextState as NextState
import playback.DetailUiConfig
import playnext.PlayNextItem
import playnext.PlayNextState
import playnext.PlayNextType

/*
 * The play-next offer in the mobile player screen's terms: a programme next on the channel (EPG) and a VOD next
 * in the series are offered apart; a hidden offer is none.
 */

internal fun LiveData<PlayNextState>.offerOf(type: PlayNextType): LiveData<NextState?> = map { state ->
    when {
        state is PlayNextState.Show && state.item.type == type -> NextState.Available(state.item.toNextItem())
        else -> NextState.None
    }
}

private fun PlayNextItem.toNextItem() = NextItem(
    contentId = id,
    title = title,
    imageUrl = imageUri,
    mediaType = DetailUiConfig.entries.firstOrNull { it.name == detailUiConfig.name } ?: DetailUiConfig.VOD,
    source = streamContext,
    seriesId = null,
    seasonId = null,
    streamType = streamType,
    startPosition = null,
    startOffset = null,
)
