/*
 * Loads a page of series for one component from the URL in its parameters, via the trailer loader
 * and the profile's content limit. Requirements, component, scope and provider id are handed to
 * the SeriesRowSource base class.
 */
package app.series3

import app.row.ProfileLimitProvider
import app.row.TrailerLoader
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import series.row.SeriesRowRequirements
import series.row.SeriesRowSource

class LegacySeriesRowLoader(
    requirements: SeriesRowRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getSeriesRowLegacy: TrailerLoader,
    private val getContentLimit: ProfileLimitProvider
) : SeriesRowSource(requirements, component, unconfinedScope, contentProviderId) {

    /**
     * Yields null when the component has no parameters or no url, so no load is attempted.
     */
    override suspend fun fetchSeries(paginationKey: Int) =
        component.parameters?.url
            ?.let {
                // The limit is read on every fetch, not once when the loader is built.
                getSeriesRowLegacy.loadTrailer(it, paginationKey, getContentLimit.limit)
            }
}
