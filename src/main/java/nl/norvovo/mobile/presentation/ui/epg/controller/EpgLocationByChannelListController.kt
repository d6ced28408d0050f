/*
 * Turns a list of channel location items into Epoxy models for a list view. Once data is set,
 * Epoxy calls buildModels, which walks the list in order and hands each item to the builder for
 * its subtype. Each builder keys its model by the item's hash code, binds the item and adds the
 * model to the current build. Only general items receive the eight click callbacks given at
 * construction, while fillers and dividers only display.
 */
package nl.norvovo.mobile.presentation.ui.epg.controller

import com.airbnb.epoxy.TypedEpoxyController
import display.ChannelLocationItem
import models.DividerViewModel
import models.LocationFillerViewModel
import models.LocationGeneralViewModel
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgWatchlistClick
import nl.norvovo.shared.domain.infi.series.detail.model.SeriesDetail
import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover

class EpgLocationByChannelListController(
    private val onEpgLocationClicked: (EpgLocationClick) -> Unit,
    private val onEpgLocationToggleButtonClicked: (EpgLocationClick) -> Unit,
    private val onDetailsRetryClicked: (EpgLocationClick) -> Unit,
    private val onEpgLocationWatchlistButtonClicked: (EpgWatchlistClick) -> Unit,
    private val onEpgLocationReminderButtonClicked: (EpgReminderClick) -> Unit,
    private val onEpgLocationShareButtonClicked: (EpgLocationClick) -> Unit,
    private val onEpgLocationSeriesShortcutButtonClicked: (SeriesDetail) -> Unit,
    private val onUpsellButtonClicked: (UpsellDiscover) -> Unit,
) :
    TypedEpoxyController<List<ChannelLocationItem>>() {

    /**
     * The id is the item's hashCode widened to Long, so items with equal hash codes share an id
     * within one build, and an item whose hash changes counts as a different model.
     */
    private fun createDividerView(item: ChannelLocationItem.Divider) {
        DividerViewModel()
            .id(item.hashCode().toLong())
            .divider(item).also(::add)
    }

    private fun createLocationFillerView(item: ChannelLocationItem.Filler) {
        LocationFillerViewModel()
            .id(item.hashCode().toLong())
            .filler(item).also(::add)
    }

    /**
     * The constructor callbacks are handed over as they are, so every general row shares the same
     * eight handlers.
     */
    private fun createLocationGeneralView(item: ChannelLocationItem.General) {
        LocationGeneralViewModel()
            .id(item.hashCode().toLong())
            .location(item)
            .onClick(onEpgLocationClicked)
            .onToggleButtonClick(onEpgLocationToggleButtonClicked)
            .onDetailsRetryClick(onDetailsRetryClicked)
            .onWatchlistButtonClick(onEpgLocationWatchlistButtonClicked)
            .onReminderButtonClick(onEpgLocationReminderButtonClicked)
            .onShareButtonClick(onEpgLocationShareButtonClicked)
            .onUpsellButtonClick(onUpsellButtonClicked)
            .onSeriesShortcutButtonClick(onEpgLocationSeriesShortcutButtonClicked)
            .also(::add)
    }

    /**
     * Models are added in list order, so rows appear in the same order as the items.
     */
    override fun buildModels(display: List<ChannelLocationItem>) {
        display.forEach { page ->
            when (page) {
                is ChannelLocationItem.General -> createLocationGeneralView(page)
                is ChannelLocationItem.Filler -> createLocationFillerView(page)
                is ChannelLocationItem.Divider -> createDividerView(page)
            }
        }
    }
}
