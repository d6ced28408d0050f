/*
 * Builds a continue-watching loader for each placement component. It holds the requirements and
 * the three queries, shared by every loader it creates, while the component, scope and provider id
 * come with each create call.
 */
package app.playback2

import app.row.ProfileLimitProvider
import app.video.query.IntPairQuery
import app.video.query.SecondaryStringQuery
import app.overview.OverviewRequirements
import app.placement.SeriesRowPlacementItem
import app.rowsource.RowSourceFactory
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

/**
 * The same query and limit-provider instances are handed to every loader this factory creates.
 */
internal class ContinueWatchingLoaderFactory(
    private val requirements: OverviewRequirements,
    private val getContinueWatching: IntPairQuery,
    private val getContentLimit: ProfileLimitProvider,
    private val deleteFromContinueWatching: SecondaryStringQuery
) : RowSourceFactory {

    /**
     * Each call returns a new loader. Returning it as SeriesRowPlacementItem requires
     * ContinueWatchingLoader, via OverviewPresenter, to be one.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId
    ): SeriesRowPlacementItem {
        // Named arguments map each stored dependency to the parameter of the same name.
        return ContinueWatchingLoader(
            requirements = requirements,
            component = component,
            unconfinedScope = unconfinedScope,
            contentProviderId = contentProviderId,
            getContinueWatching = getContinueWatching,
            getContentLimit = getContentLimit,
            deleteFromContinueWatching = deleteFromContinueWatching
        )
    }
}
