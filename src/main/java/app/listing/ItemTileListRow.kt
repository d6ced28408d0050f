package app.listing

import app.components.CardStyle

data class ItemTileListRow(
    val id: String,
    val rowTitle: RowTitle?,
    val onShowMore: (() -> Unit)?,
    val layoutType: CardStyle,
    val variant: String?,
    val data: LoadResult,
) : FilterRowsState {
    /**
     * Tiles are untyped, so readers must cast them. isLoadingMore defaults to false.
     */
    data class Data(
        val tiles: List<Any>,
        val isLoadingMore: Boolean = false,
    )

    /** A loaded row's cards ([items]); isCached marks cards kept from before while a page loads. */
    data class ItemTileListData(
        val items: List<Any>,
        val isCached: Boolean = false,
    )
}
