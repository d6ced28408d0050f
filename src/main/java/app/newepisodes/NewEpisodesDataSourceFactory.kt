/*
 * Implements RowSourceFactory by holding the dependencies shared by every row and combining them
 * with the component, scope and provider id passed to create.
 */
package app.newepisodes

import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.rowsource.RowSourceFactory
import app.video.query.IntPairLookup
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class NewEpisodesDataSourceFactory(
    private val requirements: OverviewRequirements,
    private val getNewEpisodes: IntPairLookup,
    private val getContentLimit: ProfileLimitProvider,
) : RowSourceFactory {
    /**
     * Nothing is cached, so two calls with the same component return two separate
     * NewEpisodesDataSource instances.
     */
    override fun create(
        component: Component,
        unconfinedScope: CoroutineScope,
        contentProviderId: ContentProviderId,
    ) = NewEpisodesDataSource(
        requirements,
        component,
        unconfinedScope,
        contentProviderId,
        getNewEpisodes,
        getContentLimit
    )
}
