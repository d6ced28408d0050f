/*
 * Subclasses OverviewPresenter only to say how videos are fetched; every constructor argument
 * except the two lookups goes straight to the base class.
 */
package app.newepisodes

import app.overview.OverviewPresenter
import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.video.query.IntPairLookup
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class NewEpisodesDataSource(
    requirements: OverviewRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getNewEpisodes: IntPairLookup,
    private val getContentLimit: ProfileLimitProvider,
) : OverviewPresenter(requirements, component, unconfinedScope, contentProviderId) {
    /**
     * Each call reads getContentLimit.limit anew, so index and the limit at that moment become the
     * two arguments to queryRange.
     */
    override suspend fun fetchVideos(index: Int) =
        getNewEpisodes.queryRange(index, getContentLimit.limit)
}
