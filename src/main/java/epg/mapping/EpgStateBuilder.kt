/*
 * Builds per-channel pagination states keyed by channel id. initialStates marks every channel as
 * loading. withLoadingStates returns loading entries only for the requested channels not already
 * in Success. buildStates turns fetched items into Success states and gives any expected channel
 * without one an Initial state.
 */
package epg.mapping

import app.epg.model.EpgPaginationState
import app.epg.model.ViewState
import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class EpgStateBuilder @Inject constructor(
    private val epgLocationModelMapper: EpgLocationModelMapper,
) {

    fun initialStates(channels: List<EpgChannel>, isToday: Boolean) =
        channels.associate { channel ->
            channel.id to EpgPaginationState(display = ViewState.Loading(isToday), raw = null)
        }

    fun withLoadingStates(
        states: Map<String, EpgPaginationState>,
        channelIds: List<String>,
        isToday: Boolean,
    ): Map<String, EpgPaginationState> {
        // The returned map is not merged with states; it holds only the ids that still need
        // loading.
        return channelIds
            .filter { states[it]?.display !is ViewState.Success }
            .associateWith {
                EpgPaginationState(display = ViewState.Loading(isToday), null)
            }
    }

    /**
     * Transforms raw EPG locations into display states, filling gaps for missing channels.
     */
    fun buildStates(
        locations: Map<String, List<EpgItem>>,
        expectedChannelIds: List<String>,
        selectedId: String?,
        now: ZonedDateTime,
    ): Map<String, EpgPaginationState> {
        // mapAll is called without compactLive, so current programmes here get the cover-style
        // item.
        return locations
            .map { (channelId, items) ->
                channelId to EpgPaginationState(
                    display = ViewState.Success(
                        models = epgLocationModelMapper.mapAll(items, now),
                        allowLastFocusPositionRestore = selectedId == null || channelId == selectedId
                    ),
                    raw = items
                )
            }
            .toMap()
            .toMutableMap()
            .apply {
                // Expected ids missing from locations get Initial, while ids in locations that are
                // not expected are kept.
                expectedChannelIds
                    .forEach { id ->
                        if (this[id]?.display !is ViewState.Success) {
                            this[id] = EpgPaginationState(display = ViewState.Initial, raw = null)
                        }
                    }
            }
            .toMap()
    }
}
