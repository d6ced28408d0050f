/*
 * Creates ContinueWatchingSection instances: the requirements and query given at construction are
 * shared by every section, while component and scope differ per call.
 */
package app.placement2

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.video.query.IntPairQuery
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class ContinueWatchingSectionFactory(
    private val requirements: OverviewRequirements,
    private val getContinueWatching: IntPairQuery,
) : ComponentFactory {
    /**
     * Each call builds a new section and passes the caller's scope to it unchanged.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
    ): PlacementSection =
        ContinueWatchingSection(
            requirements,
            component,
            unconfinedScope,
            getContinueWatching,
        )
}
