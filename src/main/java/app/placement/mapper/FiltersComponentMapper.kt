/*
 * Builds a FiltersComponent from its entity. The id, url and itemsUrl go through unwrap, and a
 * PreviousMapperError raised there turns the whole result into a failure carrying that error. The
 * optional parts degrade instead: a bad layout type or bad analytics is logged and replaced by a
 * default rather than failing the component.
 */
package app.placement.mapper

import app.components.CardStyle
import app.components.FiltersComponent
import logging.Logger
import app.placement4.AnalyticsMapper
import result.Result
import result.ResultUnwrapper.unwrap
import result.getOrNull
import com.triple.broom.data.PreviousMapperError
import nl.norvovo.shared.data.infi.placement.v2.model.FiltersComponentEntity

class FiltersComponentMapper(
    private val layoutTypeMapper: LayoutTypeMapper,
    private val sortOptionMapper: SortOptionMapper,
    private val componentAnalyticsMapper: AnalyticsMapper
) {

    fun mapFiltersComponent(
        entity: FiltersComponentEntity
    ): Result<FiltersComponent> {

        try {

            val id = entity.id.unwrap()
            val title = entity.title ?: ""

            // A missing layout type gives CARD silently; an unrecognised one, such as "Grid",
            // fails in LayoutTypeMapper, is logged, then also becomes CARD.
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

            // Variant is passed through as given, without checks.
            val variant = entity.variant
            val url = entity.url.unwrap()

            // Null or unmappable analytics give an empty list; only the unmappable case is logged.
            val analytics = entity.analytics
                ?.let {
                    componentAnalyticsMapper.mapAnalytics(it)
                        .doIfFailure { Logger.error(it, "Failed to map analytics") }
                        .getOrNull()
                }
                ?: emptyList()

            // Null sort options are mapped as an empty list, so the sort option mapper always
            // receives a list.
            val sortOptions = entity.sortOptions.orEmpty()
                .let { sortOptionMapper.mapSortOptions(it) }

            // itemsUrl fills contentUrl, and itemsAnalytics below fills contentAnalytics with the
            // same fallback as analytics.
            val filtersUrl = entity.itemsUrl.unwrap()

            val contentAnalytics = entity.itemsAnalytics
                ?.let {
                    componentAnalyticsMapper.mapAnalytics(it)
                        .doIfFailure { Logger.error(it, "Failed to map content analytics") }
                        .getOrNull()
                }
                ?: emptyList()

            return Result.success(
                FiltersComponent(
                    id = id,
                    title = title,
                    url = url,
                    analytics = analytics,
                    contentSortOptions = sortOptions,
                    contentLayoutType = layoutType,
                    contentVariant = variant,
                    contentUrl = filtersUrl,
                    contentAnalytics = contentAnalytics
                )
            )

        } catch (exception: PreviousMapperError) {
            return Result.failure(exception.error)
        }
    }
}
