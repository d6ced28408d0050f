package upnext

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nextup.PlayNextState as NextState
import playnext.PlayNextState
import playnext.PlayNextType

/*
 * The play-next offer in the mobile player screen's terms: a programme next on the channel (EPG) and a VOD next
 * in the series are offered apart; a hidden offer is none.
 */

internal fun LiveData<PlayNextState>.offerOf(type: PlayNextType): LiveData<NextState?> = map { state ->
    when {
        state is PlayNextState.Show && state.item.type == type -> NextState.Available(state.item)
        else -> NextState.None
    }
}
