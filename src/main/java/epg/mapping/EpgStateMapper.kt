/*
 * Pairs each state with the channel whose id matches its key and keeps only its display state.
 * States whose ids match no channel are dropped, and the result is wrapped in DataState.Loaded.
 */
package epg.mapping

import app.epg.model.DataState
import app.epg.model.EpgPaginationState
import app.epg.model2.EpgChannel
import javax.inject.Inject

class EpgStateMapper @Inject constructor() {

    fun buildEpgResult(
        states: Map<String, EpgPaginationState>,
        channels: List<EpgChannel>,
    ): DataState.Loaded {
        val map = states
            .mapNotNull { (channelId, result) ->
                channels.find { it.id == channelId }
                    ?.let { channel -> channel to result.display }
            }
            .toMap()
        return DataState.Loaded(map)
    }
}
