/*
 * Supplies an overview row whose videos come from the recommendation loader. The loader is given
 * the URL in the placement component's parameters, the requested grid span and the profile's
 * content limit. The base presenter receives the shared requirements, component, scope and
 * provider id.
 */
package content.rows

import app.content.VideoTile
import app.overview.OverviewPresenter
import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.row.RecommendationLoader
import kotlinx.coroutines.CoroutineScope
import result.Result
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

class ContentRowPlacement(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getVideoRow: RecommendationLoader,
    private val getContentLimit: ProfileLimitProvider
) : OverviewPresenter(requirements, component, unconfinedScope, contentProviderId) {

    /**
     * Returns null rather than a failed Result when the component has no parameters or no URL, and
     * then no load is attempted.
     */
    override suspend fun fetchVideos(gridSpan: Int): Result<List<VideoTile>>? {
        return component.parameters?.url?.let {
            getVideoRow.loadRecommendations(it, gridSpan, getContentLimit.limit)
        }
    }
}
