/*
 * Builds the Epoxy models for a list of guide location items. buildModels picks a model type for
 * each item's subtype and adds the models in list order, each keyed by the item's hash code
 * widened to Long. General rows get every callback, live-with-cover rows get only the click and
 * details callbacks, and filler rows get none. Only the details callback is non-null; the others
 * may be null and reach the models as they are.
 */
package nl.norvovo.mobile.presentation.ui.epg.controller

import com.airbnb.epoxy.TypedEpoxyController
import display.EpgLocationItem
import models.EpgLocationFillerViewModel
import models.EpgLocationGeneralViewModel
import models.EpgLocationLiveWithCoverViewModel

class EpgLocationListController(
    private val onEpgLocationClicked: ((Any?) -> Unit)?,
    private val onEpgLocationDetailsButtonClicked: (Any?) -> Unit,
    private val onDetailsRetryClicked: ((Any?) -> Unit)?,
    private val onWatchlistButtonClicked: ((Any?) -> Unit)?,
    private val onReminderButtonClicked: ((Any?) -> Unit)?,
    private val onShareButtonClicked: ((Any?) -> Unit)?,
    private val onEpgLocationSeriesShortcutButtonClicked: ((Any?) -> Unit)?,
    private val onUpsellButtonClicked: ((Any?) -> Unit)?,
) :
    TypedEpoxyController<List<EpgLocationItem>>() {

    private fun createEpgLocationFillerView(item: EpgLocationItem.Filler) {
        EpgLocationFillerViewModel()
            .id(item.hashCode().toLong())
            .filler(item).also(::add)
    }

    private fun createEpgLocationGeneralView(item: EpgLocationItem.General) {
        EpgLocationGeneralViewModel()
            .id(item.hashCode().toLong())
            .location(item)
            .onClick(onEpgLocationClicked)
            .onDetailsButtonClick(onEpgLocationDetailsButtonClicked)
            .onDetailsRetryClick(onDetailsRetryClicked)
            .onWatchlistButtonClick(onWatchlistButtonClicked)
            .onReminderButtonClick(onReminderButtonClicked)
            .onShareButtonClick(onShareButtonClicked)
            .onSeriesShortcutButtonClick(onEpgLocationSeriesShortcutButtonClicked)
            .onUpsellButtonClick(onUpsellButtonClicked)
            .also(::add)
    }

    /**
     * Unlike the general row, this row gets no retry, watchlist, reminder, share, series or upsell
     * handler.
     */
    private fun createEpgLocationLiveWithCoverView(item: EpgLocationItem.LiveWithCover) {
        EpgLocationLiveWithCoverViewModel()
            .id(item.hashCode().toLong())
            .liveWithCover(item)
            .onClick(onEpgLocationClicked)
            .onDetailsButtonClick(onEpgLocationDetailsButtonClicked)
            .also(::add)
    }

    /**
     * Epoxy calls this after setData, and the order of the list is the order of the rows.
     */
    override fun buildModels(display: List<EpgLocationItem>) {
        display.forEach { page ->
            when (page) {
                is EpgLocationItem.General -> createEpgLocationGeneralView(page)
                is EpgLocationItem.LiveWithCover -> createEpgLocationLiveWithCoverView(page)
                is EpgLocationItem.Filler -> createEpgLocationFillerView(page)
            }
        }
    }
}
