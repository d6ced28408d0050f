/*
 * Builds NewEpisodesComponent sections for placement components, reusing the same requirements and
 * lookup for each one.
 */
package app.placement.newepisodes

import app.overview.OverviewRequirements
import app.placement.ComponentFactory
import app.placement.PlacementSection
import app.video.query.IntPairLookup
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component

class NewEpisodesComponentFactory(
    private val requirements: OverviewRequirements,
    private val getNewEpisodes: IntPairLookup,
) : ComponentFactory {

    override fun create(component: Component, unconfinedScope: CoroutineScope): PlacementSection {
        // Makes a new section on every call, bound to the given component and scope.
        return NewEpisodesComponent(requirements, component, unconfinedScope, getNewEpisodes)
    }
}
