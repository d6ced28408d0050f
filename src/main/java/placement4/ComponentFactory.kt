/*
 * Builds series rows from placement components. The factory keeps the shared row requirements,
 * tracked-series fetcher and profile limit provider, and passes them to a new SeriesPage together
 * with each component's scope and content provider.
 */
package placement4

import kotlinx.coroutines.CoroutineScope
import placement.RowSourceFactory
import rows.SeriesRowPlacementItem
import series.AuthenticatedPagedSeriesFetcher
import series.row.SeriesRowRequirements
import app.row.ProfileLimitProvider
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

internal class ComponentFactory(
    private val requirements: SeriesRowRequirements,
    private val getTrackedSeries: AuthenticatedPagedSeriesFetcher,
    private val getContentLimit: ProfileLimitProvider
) : RowSourceFactory {

    /**
     * A new SeriesPage is made on every call. The three injected dependencies are shared by all
     * rows, while the scope and provider id are per call.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem =
        SeriesPage(requirements, component, unconfinedScope, contentProviderId, getTrackedSeries, getContentLimit)
}
