/*
 * Loads the pages of a series row from the URL in the component's parameters, passing every
 * constructor argument but the loader and limit provider to SeriesRowSource. fetchSeries asks the
 * loader for the requested page marker together with the profile's current content limit.
 */
package app.series.placement

import app.row.ProfileLimitProvider
import app.row.ProgramLoader
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import series.row.SeriesRowRequirements
import series.row.SeriesRowSource
import kotlinx.coroutines.CoroutineScope

internal class SeriesRowPlacement(
    requirements: SeriesRowRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getSeriesRow: ProgramLoader,
    private val getContentLimit: ProfileLimitProvider,
) : SeriesRowSource(requirements, component, unconfinedScope, contentProviderId) {

    /**
     * Yields null without calling the loader when the component has no parameters or no url.
     */
    override suspend fun fetchSeries(pageMarker: Int) =
        component.parameters?.url?.let {
            getSeriesRow.loadProgram(it, pageMarker, getContentLimit.getLimit())
        }
}
