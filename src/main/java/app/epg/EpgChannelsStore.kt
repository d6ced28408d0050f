/*
 * Keeps per-channel EPG page state, keyed by channel id, and rebuilds a DataState.Loaded from the
 * whole map after every change. Callers pass a list position. The store picks channel ids inside a
 * fixed window around that position and marks them loading through EpgStateBuilder. It returns
 * those ids so the caller can fetch them, and the fetched items come back through applyLocations.
 * Every public mutator ends by handing the full map and channel list to
 * EpgStateMapper.buildEpgResult.
 */
package app.epg

import app.epg.model.DataState
import app.epg.model.EpgPaginationState
import app.epg.model.ViewState
import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import epg.mapping.EpgStateBuilder
import epg.mapping.EpgStateMapper
import org.threeten.bp.ZonedDateTime

class EpgChannelsStore(
    private val epgChannelsDisplaySuccessMapper: EpgStateMapper,
    private val epgPaginationStateMapper: EpgStateBuilder
) {

    /**
     * Entries survive across calls until resetChannels clears them, and each `+=` overwrites only
     * the keys the builder returns.
     */
    private val pageStates = mutableMapOf<String, EpgPaginationState>()

    /**
     * Turns window positions into channel ids and drops positions outside the list. It keeps ids
     * whose page is not Success, including ids with no entry yet.
     */
    private fun filterOutLoaded(channels: List<EpgChannel>, indices: List<Int>): List<String> {
        return indices
            .mapNotNull { position -> channels.getOrNull(position) }
            .map { it.id }
            .filter { pageStates[it]?.display !is ViewState.Success }
    }

    /**
     * A channel with no entry passes both checks, because a null display is neither Success nor
     * Initial.
     */
    private fun filterOutLoadedAndFailed(channels: List<EpgChannel>, indices: List<Int>): List<String> {
        return indices
            .mapNotNull { position -> channels.getOrNull(position)?.id }
            .filter { pageStates[it]?.display !is ViewState.Success && pageStates[it]?.display !is ViewState.Initial }
    }

    /**
     * With index 10 this gives positions 8 to 14. With index 0 it gives -2 to 4, and the callers'
     * getOrNull drops -2 and -1.
     */
    private fun prefetchIndices(index: Int): List<Int> {
        return PREFETCH_RANGE.map { it + index }
    }

    /** Ids of every loaded page plus those of the channels in the prefetch window. */
    private fun collectUnlistedLoaded(channels: List<EpgChannel>, indices: List<Int>): List<String> {
        val listedIds = indices.mapNotNull { position -> channels.getOrNull(position)?.id }
        // Only keys already present in pageStates can come back, so a window channel with no entry
        // is not included. Order follows the map's iteration order.
        return pageStates
            .filter { (id, state) -> id in listedIds || state.display is ViewState.Success }
            .map { it.key }
    }

    fun loadPage(
        index: Int,
        channels: List<EpgChannel>,
        loading: Boolean,
    ): Pair<List<String>, DataState.Loaded> {
        val channelsToLoad = filterOutLoaded(channels, prefetchIndices(index))
        // Must run before buildEpgResult so that the returned state already shows the new loading
        // pages.
        pageStates += epgPaginationStateMapper.withLoadingStates(
            pageStates,
            channelsToLoad,
            loading,
        )

        val uiState = epgChannelsDisplaySuccessMapper.buildEpgResult(pageStates, channels)

        return Pair(channelsToLoad, uiState)
    }

    /** Returns an existing programme detail matching `locationId`, or null if no page has loaded it. */
    fun findLocation(locationId: String): EpgItem.EpgProgramme? {
        // Stops at the first match. Pages with null data are skipped, and if two pages hold the
        // same id, the one seen first in map order wins.
        return pageStates.values
            .asSequence()
            .map(EpgPaginationState::data)
            .filterNotNull()
            .flatten()
            .filterIsInstance<EpgItem.EpgProgramme>()
            .firstOrNull { it.id == locationId }
    }

    fun resetChannels(channels: List<EpgChannel>, loading: Boolean): DataState.Loaded {
        // Clearing first drops states for channels no longer in the list, rather than only
        // overwriting the current ones.
        pageStates.clear()
        pageStates += epgPaginationStateMapper.initialStates(channels, loading)

        return epgChannelsDisplaySuccessMapper.buildEpgResult(pageStates, channels)
    }

    /** Loads the pages around `index` that are neither loaded nor in their initial state. */
    fun retryFailedPage(
        index: Int,
        channels: List<EpgChannel>,
        loading: Boolean,
    ): Pair<List<String>, DataState.Loaded> {
        val channelsToLoad = filterOutLoadedAndFailed(channels, prefetchIndices(index))
        pageStates += epgPaginationStateMapper.withLoadingStates(
            pageStates,
            channelsToLoad,
            loading,
        )

        val uiState = epgChannelsDisplaySuccessMapper.buildEpgResult(pageStates, channels)

        return Pair(channelsToLoad, uiState)
    }

    /**
     * Marks every loaded page and the pages around `index` as loading and returns their IDs for refetch.
     */
    fun refreshPage(
        index: Int,
        channels: List<EpgChannel>,
        loading: Boolean,
    ): Pair<List<String>, DataState.Loaded> {
        // Unlike loadPage, this includes pages that are already Success so that they are fetched
        // again.
        val channelsToLoad = collectUnlistedLoaded(channels, prefetchIndices(index))

        pageStates += epgPaginationStateMapper.withLoadingStates(
            pageStates,
            channelsToLoad,
            loading,
        )

        val uiState = epgChannelsDisplaySuccessMapper.buildEpgResult(pageStates, channels)

        return Pair(channelsToLoad, uiState)
    }

    /**
     * Merges a fetched location map into the store.
     */
    fun applyLocations(
        newLocations: Map<String, List<EpgItem>>,
        expectedChannelIds: List<String>,
        channels: List<EpgChannel>,
        locationId: String?,
        now: ZonedDateTime,
    ): DataState.Loaded {
        // Pages the builder does not return keep their current state, for example a page still
        // marked loading.
        pageStates += epgPaginationStateMapper.buildStates(newLocations, expectedChannelIds, locationId, now)

        return epgChannelsDisplaySuccessMapper.buildEpgResult(pageStates, channels)
    }

    companion object {
        /**
         * Two channels before the index and four after it, seven positions in total.
         */
        private val PREFETCH_RANGE = -2..4
    }
}
