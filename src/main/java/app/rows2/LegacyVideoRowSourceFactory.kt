/*
 * Builds one LegacyVideoRowSource per placement component, pairing the per-call component, scope
 * and provider id with the requirements, watch history loader and limit provider injected once
 * into the factory.
 */
package app.rows2

import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.row.WatchHistoryLoader
import javax.inject.Inject
import placement.SeriesRowPlacementItem
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import rowsource.RowSourceFactory
import kotlinx.coroutines.CoroutineScope

class LegacyVideoRowSourceFactory @Inject internal constructor(
    private val requirements: OverviewRequirements,
    private val getVideoRowLegacy: WatchHistoryLoader,
    private val getContentLimit: ProfileLimitProvider,
) : RowSourceFactory {

    /**
     * Each call returns a new source, and the injected dependencies are shared by every source
     * this factory creates.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem = LegacyVideoRowSource(
        requirements,
        component,
        unconfinedScope,
        contentProviderId,
        getVideoRowLegacy,
        getContentLimit
    )
}
