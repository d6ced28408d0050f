/*
 * Builds an ItemTileListComponent from its entity. Id and url are required through unwrap, and a
 * PreviousMapperError from either makes the whole result a failure with that error. Sort options,
 * layout type and analytics are optional and fall back to null or defaults, with layout and
 * analytics failures logged rather than failing the component.
 */
package app.placement.mapper

import app.components.CardStyle
import app.components.HeaderStyle
import app.components.ItemTileListComponent
import logging.Logger
import app.placement4.AnalyticsMapper
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrNull
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.ItemTileListComponentEntity

class ItemTileListComponentMapper(
    private val layoutTypeMapper: LayoutTypeMapper,
    private val sortOptionMapper: SortOptionMapper,
    private val componentAnalyticsMapper: AnalyticsMapper
) {

    fun mapItemTileListComponent(
        entity: ItemTileListComponentEntity
    ): Result<ItemTileListComponent> {

        try {

            val id = entity.id.unwrap()
            // Unlike the filters component, absent sort options stay null here rather than
            // becoming an empty list.
            val allSortOptions = entity.sortOptions?.let { sortOptionMapper.mapSortOptions(it) }
            // The first raw option is mapped again on its own as the current one; if it fails to
            // map, currentSortOption is null with nothing logged.
            val currentSortOption = entity.sortOptions?.firstOrNull()?.let { sortOptionMapper.mapSortOption(it) }?.getOrNull()
            val title = entity.title.orEmpty()
            // The header style is fixed, whatever the entity holds.
            val rowTitleState = HeaderStyle.TITLE_WITH_SHOW_MORE
            val isExtended = entity.isExtended ?: false

            // Same fallback as the filters component: a missing or unknown layout gives CARD, and
            // only the unknown case is logged.
            val layoutType = entity.layoutType
                ?.let {
                    layoutTypeMapper.mapLayoutType(it)
                        .doIfFailure {
                            Logger.error(
                                it,
                                "Failed to map layout type, falling back to default type Card"
                            )
                        }
                        .getOrNull()
                }
                ?: CardStyle.CARD

            val variant = entity.variant
            val url = entity.url.unwrap()

            val analytics = entity.analytics
                ?.let {
                    componentAnalyticsMapper.mapAnalytics(it)
                        .doIfFailure { Logger.error(it, "Failed to map analytics") }
                        .getOrNull()
                }
                ?: emptyList()

            return Result.success(
                ItemTileListComponent(
                    id = id,
                    sortOptions = allSortOptions,
                    currentSortOption = currentSortOption,
                    title = title,
                    rowTitleState = rowTitleState,
                    isExtended = isExtended,
                    layoutType = layoutType,
                    variant = variant,
                    url = url,
                    analytics = analytics
                )
            )

        } catch (exception: PreviousMapperError) {
            return Result.failure(exception.error)
        }
    }
}
