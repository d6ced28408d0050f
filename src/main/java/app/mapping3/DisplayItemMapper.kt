/*
 * Recomputes progress and finished flags of live list items from the current clock, then passes
 * the refreshed list to the row mapper. updateLiveRow just delegates to loadDisplayItems, which
 * works only on a row whose data is a LoadedState. onStart, if given, runs before onComplete and
 * learns whether any item is live.
 */
package app.mapping3

import app.feed.mapper.LiveRowMapper
import app.obnodor.ComponentModelList
import app.obnodor.LiveRowDisplay
import app.livelist.ListItem
import app.livelist.ListItem.LiveItem
import app.ixrilin.ProgressPercentageMapper
import app.settings.AppSettings
import app.ui.state.LoadState.LoadedState
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class DisplayItemMapper(
    private val liveRowMapper: LiveRowMapper,
    private val dateTimeProvider: AppSettings,
    private val progressPercentageMapper: ProgressPercentageMapper
) : LiveRowUpdater {

    /**
     * Same as loadDisplayItems, with row passed as liveRow.
     */
    override suspend fun updateLiveRow(component: Component, onStart: ((isAnyLive: Boolean) -> Unit)?, row: LiveRowDisplay, onComplete: (LiveRowDisplay) -> Unit) =
        loadDisplayItems(component, onStart, row, onComplete)

    // Refreshes progress and finished state of every live item against the current time
    private suspend fun mapItems(
        list: List<ListItem>
    ): List<ListItem> {
        // The clock is read once, so every item in the list is judged against the same instant.
        val now = dateTimeProvider.getClock()
        return list.map { item ->
            if (item is LiveItem) {
                // A new LiveItem is built in place of the old one; an item without a dateRange
                // keeps its liveModel unchanged.
                LiveItem(
                    type = item.type,
                    liveModel = item.liveModel.dateRange?.let { dateRange ->
                        item.liveModel.copy(
                            progress = progressPercentageMapper.mapPercentage(dateRange),
                            isFinished = dateRange.isAfterEnd(now)
                        )
                    } ?: item.liveModel,
                    onItemClicked = item.onItemClicked,
                    tagDisplay = item.tagDisplay
                )
            } else item
        }
    }

    suspend fun loadDisplayItems(
        component: Component,
        onStart: ((isAnyLive: Boolean) -> Unit)?,
        liveRow: LiveRowDisplay,
        onComplete: (LiveRowDisplay) -> Unit
    ) {
        val state = liveRow.data
        if (state !is LoadedState) return
        // Data that is not loaded, null data or null models return here, so neither callback
        // fires.
        val models = (state.data as ComponentModelList?)?.models ?: return
        val items = mapItems(models)
        // copy leaves isLive untouched, so this check uses the flag from the source model, not the
        // recomputed fields.
        onStart?.invoke(items.any { it is LiveItem && it.liveModel.isLive })
        onComplete(liveRowMapper.mapModels(component, items))
    }
}
