package app.placement.series

import app.paging.OverviewOffset
import app.row.ProgramLoader
import app.content.SeriesTile
import result.Result
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.presentation.ui.overview.EmptyDynamicUrlException
import series.row.SeriesRowRequirements
import ui.series.SeriesItemsLoader

/**
 * Loads the series items from the dynamic url of the placement component.
 * Without a url the result is an [EmptyDynamicUrlException] error.
 */
class DynamicUrlSeriesRow(
    requirements: SeriesRowRequirements,
    private val component: Component,
    private val getSeriesRow: ProgramLoader
) : SeriesItemsLoader(
    requirements,
    component
) {

    /**
     * Both a null parameters object and a null url lead to the error result, and the loader is not
     * called.
     */
    override suspend fun fetchSeriesItems(offset: OverviewOffset, pageSize: Int): Result<List<SeriesTile>> {
        val url = component.parameters?.url
            ?: return Result.failure(EmptyDynamicUrlException())

        // Only the plain offset value of the page offset is passed on. The page size goes through
        // unchanged.
        return getSeriesRow.loadProgram(
            url,
            start = offset.offset,
            count = pageSize
        )
    }
}
