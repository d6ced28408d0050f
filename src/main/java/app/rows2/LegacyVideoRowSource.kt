/*
 * Supplies a row's videos by loading watch history from the URL in the placement component's
 * parameters, passing along the requested limit and a limit from ProfileLimitProvider.
 */
package app.rows2

import app.content.VideoTile
import app.overview.OverviewPresenter
import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.row.WatchHistoryLoader
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import kotlinx.coroutines.CoroutineScope
import result.Result

class LegacyVideoRowSource(
    requirements: OverviewRequirements,
    private val component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getVideoRowLegacy: WatchHistoryLoader,
    private val getContentLimit: ProfileLimitProvider,
) : OverviewPresenter(
    requirements,
    component,
    unconfinedScope,
    contentProviderId,
) {
    override suspend fun fetchVideos(limit: Int): Result<List<VideoTile>>? {
        // When parameters or their url is null, no load happens and null is returned instead of a
        // Result.
        return component.parameters?.url?.let {
            getVideoRowLegacy.loadWatchHistory(it, limit, getContentLimit.getLimit())
        }
    }
}
