/*
 * Turns filter-driven content components and collection components into tile-list rows in one of
 * four load states: empty, error with retry, loading placeholder, or success. Filter rows are
 * built by createRow and collection rows by createCollectionRow. Both build their title through
 * the injected title factory, and they pick a sortable title only when a sort option and its click
 * handler are both given. Tiles are mapped by the content tile mapper. Paging appends newly mapped
 * tiles after the items that were already mapped. Filter rows may carry a count subtitle but never
 * a show-more handler. Collection rows carry a header style and may carry a show-more handler, but
 * never a count.
 */
package app.row.mapper

import app.components.CardStyle
import app.components.FiltersContentComponent
import app.components.HeaderStyle
import app.components.ItemTileListComponent
import app.components.SortOption
import app.listing.ItemTileListRow
import app.listing.ItemTileListRow.ItemTileListData
import app.listing.LoadResult
import app.listing.RowAction
import app.listing.Placeholder
import app.listing.RowTitle
import app.resources.CountTextProvider
import app.tiles.ContentTileMapper
import kotlinx.coroutines.CoroutineScope
import search3.SearchFilterType

/**
 * The count text provider is used only by filter rows to make their subtitle; every collection row
 * passes a null subtitle.
 */
class ContentRowMapper(
    private val contentTileMapper: ContentTileMapper,
    private val defaultErrorNotificationDisplayMapper: DefaultErrorNotificationDisplayMapper,
    private val rowTitleMapper: ItemFactory,
    private val filtersTotalCountMapper: CountTextProvider,
) {

    /**
     * Only POSTER returns false, so every other card style makes the tile mapper use thumbnails.
     */
    private fun isNotPoster(style: CardStyle): Boolean {
        return style != CardStyle.POSTER
    }

    /**
     * Shared builder for filter rows. onShowMore is always null, and the layout type and variant
     * come straight from the component, so the public filter-row methods differ only in load
     * state, subtitle and sort arguments.
     */
    private fun createRow(
        component: FiltersContentComponent,
        state: LoadResult,
        subtitle: String?,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): ItemTileListRow {
        return ItemTileListRow(
            id = component.id,
            rowTitle = buildTitle(
                title = component.title,
                subtitle = subtitle,
                sortOption = sortOption,
                onSortClick = onSortClick,
            ),
            onShowMore = null,
            layoutType = component.layoutType,
            variant = component.variant,
            data = state,
        )
    }

    /**
     * Picks the sortable title only when sortOption and onSortClick are both non-null. If either
     * one is missing, the other is ignored and a plain title with the count is built.
     */
    private fun buildTitle(
        title: String?,
        subtitle: String?,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): RowTitle {
        return if (sortOption != null && onSortClick != null) {
            rowTitleMapper.createSortableItem(
                title = title,
                count = subtitle,
                sortOption = sortOption,
                onClick = onSortClick,
            )
        } else {
            rowTitleMapper.createItem(title = title, count = subtitle)
        }
    }

    /**
     * Collection version of buildTitle that also checks the header style. With both sort arguments
     * set, TITLE_WITH_FILTER keeps the title and FILTER_ONLY passes a null title, while any other
     * style, such as TITLE_WITH_SHOW_MORE, falls back to a plain title. Without both sort
     * arguments, every style gets a plain title that still carries the component title,
     * FILTER_ONLY included.
     */
    private fun buildRowTitle(
        title: String?,
        rowTitleState: HeaderStyle,
        subtitle: String?,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): RowTitle {
        return if ((sortOption != null && onSortClick != null) && rowTitleState == HeaderStyle.TITLE_WITH_FILTER) {
            rowTitleMapper.createSortableItem(
                title = title,
                count = subtitle,
                sortOption = sortOption,
                onClick = onSortClick,
            )
        } else if ((sortOption != null && onSortClick != null) && rowTitleState == HeaderStyle.FILTER_ONLY) {
            rowTitleMapper.createSortableItem(
                title = null,
                count = subtitle,
                sortOption = sortOption,
                onClick = onSortClick,
            )
        } else {
            rowTitleMapper.createItem(title = title, count = subtitle)
        }
    }

    /**
     * Shared builder for collection rows. The subtitle is always null here, so a collection row
     * never shows a total count, and onShowMore is passed through unchanged.
     */
    private fun createCollectionRow(
        component: ItemTileListComponent,
        state: LoadResult,
        rowTitleState: HeaderStyle,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
        onShowMore: (() -> Unit)?,
    ): ItemTileListRow {
        return ItemTileListRow(
            id = component.id,
            rowTitle = buildRowTitle(
                title = component.title,
                rowTitleState = rowTitleState,
                subtitle = null,
                sortOption = sortOption,
                onSortClick = onSortClick,
            ),
            onShowMore = onShowMore,
            layoutType = component.layoutType,
            variant = component.variant,
            data = state,
        )
    }

    /**
     * Empty state for a filter row. The subtitle is the count text for zero and the empty message
     * is the component's emptyTitle. The sort arguments default to null, which gives a plain
     * title.
     */
    fun createDefaultRow(
        component: FiltersContentComponent,
        sortOption: SortOption? = null,
        onSortClick: (() -> Unit)? = null,
    ): ItemTileListRow {
        return createRow(
            component = component,
            state = LoadResult.Empty(title = component.emptyTitle),
            subtitle = filtersTotalCountMapper.getCountText(0),
            sortOption = sortOption,
            onSortClick = onSortClick,
        )
    }

    /**
     * Error state whose notification action runs onRetry. The subtitle is null, so a failed row
     * shows no count, although the sort control can stay.
     */
    fun createRowWithRetry(
        component: FiltersContentComponent,
        onRetry: () -> Unit,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): ItemTileListRow {
        return createRow(
            component = component,
            state = LoadResult.Error(
                error = defaultErrorNotificationDisplayMapper.createErrorNotification(
                    onRetry = onRetry,
                ),
            ),
            subtitle = null,
            sortOption = sortOption,
            onSortClick = onSortClick,
        )
    }

    /**
     * Error state for a collection row. Show-more is always null here, so the row offers only
     * retry and, when both sort arguments are given, sorting.
     */
    fun createCollectionRowWithRetry(
        component: ItemTileListComponent,
        onRetry: () -> Unit,
        rowTitleState: HeaderStyle,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): ItemTileListRow {
        return createCollectionRow(
            component = component,
            state = LoadResult.Error(
                error = defaultErrorNotificationDisplayMapper.createErrorNotification(
                    onRetry = onRetry,
                ),
            ),
            rowTitleState = rowTitleState,
            sortOption = sortOption,
            onSortClick = onSortClick,
            onShowMore = null,
        )
    }

    /**
     * Loading placeholder with count slots. The sort arguments and the subtitle are all null, so
     * the title is always the plain one with no count.
     */
    fun createPlaceholderRow(
        component: FiltersContentComponent,
        count: Int,
    ): ItemTileListRow {
        return createRow(
            component = component,
            state = Placeholder(count = count),
            subtitle = null,
            sortOption = null,
            onSortClick = null,
        )
    }

    /**
     * Loading placeholder for a collection row. The header style is fixed to TITLE_WITH_SHOW_MORE,
     * and with null sort arguments it takes the plain-title branch of buildRowTitle. Show-more
     * stays null while loading.
     */
    fun createCollectionPlaceholderRow(
        component: ItemTileListComponent,
        count: Int,
    ): ItemTileListRow {
        return createCollectionRow(
            component = component,
            state = Placeholder(count = count),
            rowTitleState = HeaderStyle.TITLE_WITH_SHOW_MORE,
            sortOption = null,
            onSortClick = null,
            onShowMore = null,
        )
    }

    /**
     * Success state for the first page of a filter row. Tiles are mapped as EPISODES, with
     * thumbnails for any non-poster layout. The analytics are the component's own entries followed
     * by the optional list entries, and a null list adds nothing. The subtitle counts the raw
     * tiles, so 12 tiles give the count text for 12.
     */
    suspend fun loadRowTiles(
        component: FiltersContentComponent,
        onItemClick: (RowAction) -> Unit,
        tiles: List<Any>,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
        onRetry: (() -> Unit)? = null,
        list: List<Any>? = null,
        scope: CoroutineScope,
    ): ItemTileListRow {
        val isNotPoster = isNotPoster(style = component.layoutType)
        return createRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = contentTileMapper.buildRows(
                        tiles = tiles,
                        onRetry = onRetry,
                        onItemClick = onItemClick,
                        contentType = SearchFilterType.EPISODES,
                        useThumbnail = isNotPoster,
                        analytics = component.analytics + list.orEmpty(),
                        scope = scope,
                    ),
                ),
            ),
            subtitle = filtersTotalCountMapper.getCountText(tiles.size),
            sortOption = sortOption,
            onSortClick = onSortClick,
        )
    }

    /**
     * First page of a collection row. Unlike loadRowTiles, it takes no extra analytics list and
     * sets no count subtitle. Every callback except onItemClick defaults to null.
     */
    suspend fun loadCollectionTiles(
        component: ItemTileListComponent,
        onItemClick: (RowAction) -> Unit,
        tiles: List<Any>,
        rowTitleState: HeaderStyle,
        sortOption: SortOption? = null,
        onSortClick: (() -> Unit)? = null,
        onShowMore: (() -> Unit)? = null,
        onRetry: (() -> Unit)? = null,
        scope: CoroutineScope,
    ): ItemTileListRow {
        val isNotPoster = isNotPoster(style = component.layoutType)
        return createCollectionRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = contentTileMapper.buildRows(
                        tiles = tiles,
                        onRetry = onRetry,
                        onItemClick = onItemClick,
                        contentType = SearchFilterType.EPISODES,
                        useThumbnail = isNotPoster,
                        analytics = component.analytics,
                        scope = scope,
                    ),
                ),
            ),
            rowTitleState = rowTitleState,
            sortOption = sortOption,
            onSortClick = onSortClick,
            onShowMore = onShowMore,
        )
    }

    /**
     * Appends a page to a filter row. Only newTiles are mapped; oldTiles are placed first
     * unchanged, so they must already be mapped items. The count covers both pages: 20 old and 10
     * new tiles give the count text for 30.
     */
    suspend fun loadMoreRowTiles(
        component: FiltersContentComponent,
        onItemClick: (RowAction) -> Unit,
        oldTiles: List<Any>,
        newTiles: List<Any>,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
        onRetry: (() -> Unit)?,
        scope: CoroutineScope,
    ): ItemTileListRow {
        val isNotPoster = isNotPoster(style = component.layoutType)
        val mappedRows = contentTileMapper.buildRows(
            tiles = newTiles,
            onRetry = onRetry,
            onItemClick = onItemClick,
            contentType = SearchFilterType.EPISODES,
            useThumbnail = isNotPoster,
            analytics = component.analytics,
            scope = scope,
        )
        // Kotlin's list plus returns a new list with the old items first and the new ones after
        // them, leaving oldTiles itself unchanged.
        val totalItems = oldTiles + mappedRows
        return createRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = totalItems,
                ),
            ),
            subtitle = filtersTotalCountMapper.getCountText(oldTiles.size + newTiles.size),
            sortOption = sortOption,
            onSortClick = onSortClick,
        )
    }

    /**
     * Collection counterpart of loadMoreRowTiles. It uses the same mapping and the same append
     * order but sets no count subtitle, and it passes the header style and show-more handler
     * through.
     */
    suspend fun loadMoreCollectionTiles(
        component: ItemTileListComponent,
        onItemClick: (RowAction) -> Unit,
        oldTiles: List<Any>,
        newTiles: List<Any>,
        rowTitleState: HeaderStyle,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
        onShowMore: (() -> Unit)?,
        onRetry: (() -> Unit)?,
        scope: CoroutineScope,
    ): ItemTileListRow {
        val isNotPoster = isNotPoster(style = component.layoutType)
        val mappedRows = contentTileMapper.buildRows(
            tiles = newTiles,
            onRetry = onRetry,
            onItemClick = onItemClick,
            contentType = SearchFilterType.EPISODES,
            useThumbnail = isNotPoster,
            analytics = component.analytics,
            scope = scope,
        )
        val totalItems = oldTiles + mappedRows
        return createCollectionRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = totalItems,
                ),
            ),
            rowTitleState = rowTitleState,
            sortOption = sortOption,
            onSortClick = onSortClick,
            onShowMore = onShowMore,
        )
    }

    /**
     * Rebuilds a filter row from tiles that are already mapped, without mapping them again, and
     * marks the data isCached = true. The subtitle is null, so no count is shown even though tiles
     * are present.
     */
    fun createRowKeepingTiles(
        component: FiltersContentComponent,
        oldTiles: List<Any>,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): ItemTileListRow {
        return createRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = oldTiles,
                    isCached = true,
                ),
            ),
            subtitle = null,
            sortOption = sortOption,
            onSortClick = onSortClick,
        )
    }

    /**
     * Cached version for collection rows. Show-more is always null, so a row built here loses its
     * show-more action until a load method rebuilds it.
     */
    fun createCollectionRowKeepingTiles(
        component: ItemTileListComponent,
        oldTiles: List<Any>,
        rowTitleState: HeaderStyle,
        sortOption: SortOption?,
        onSortClick: (() -> Unit)?,
    ): ItemTileListRow {
        return createCollectionRow(
            component = component,
            state = LoadResult.Success(
                data = ItemTileListData(
                    items = oldTiles,
                    isCached = true,
                ),
            ),
            rowTitleState = rowTitleState,
            sortOption = sortOption,
            onSortClick = onSortClick,
            onShowMore = null,
        )
    }
}
