/*
 * Creates SeriesRowPlacement row sources through the RowSourceFactory interface. The requirements,
 * loader and limit provider are held once and shared by every row it creates, while each call
 * supplies its own component, coroutine scope and content provider id.
 */
package app.series.placement

import app.row.ProfileLimitProvider
import app.row.ProgramLoader
import app.rowsource.RowSourceFactory
import app.widgetrow.WidgetRowSource
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import series.row.SeriesRowRequirements
import kotlinx.coroutines.CoroutineScope

class SeriesRowPlacementFactory(
    private val requirements: SeriesRowRequirements,
    private val getSeriesRow: ProgramLoader,
    private val getContentLimit: ProfileLimitProvider,
) : RowSourceFactory {

    /**
     * Returns a new placement on every call, since nothing is cached here.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId,
    ): WidgetRowSource = SeriesRowPlacement(
        getSeriesRow = getSeriesRow,
        requirements = requirements,
        component = component,
        unconfinedScope = unconfinedScope,
        contentProviderId = contentProviderId,
        getContentLimit = getContentLimit,
    )
}
