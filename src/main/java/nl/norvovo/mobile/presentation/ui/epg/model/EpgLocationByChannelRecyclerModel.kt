package nl.norvovo.mobile.presentation.ui.epg.model

import display.ChannelLocationItem

/** The rows of the prime-time guide and, when the list should move, the row to scroll to. */
data class EpgLocationByChannelRecyclerModel(
    val epgLocationItems: List<ChannelLocationItem>,
    val scrollPositionIndex: Int? = null,
)
