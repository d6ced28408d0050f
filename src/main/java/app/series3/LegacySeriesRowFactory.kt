/*
 * Creates a legacy series-row loader for each component. It combines its own injected
 * requirements, trailer loader and limit provider with the component, scope and provider id given
 * per call.
 */
package app.series3

import app.row.ProfileLimitProvider
import app.row.TrailerLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem
import rows.RowSourceFactory
import series.row.SeriesRowRequirements

class LegacySeriesRowFactory(
    private val requirements: SeriesRowRequirements,
    private val getSeriesRowLegacy: TrailerLoader,
    private val getContentLimit: ProfileLimitProvider
) : RowSourceFactory {

    /**
     * Each call builds a new loader, while every loader from one factory shares the same injected
     * dependencies; callers see it only as a SeriesRowPlacementItem.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem =
        LegacySeriesRowLoader(
            requirements,
            component,
            unconfinedScope,
            contentProviderId,
            getSeriesRowLegacy,
            getContentLimit
        )
}
