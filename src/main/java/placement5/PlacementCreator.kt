/*
 * Fetches a sorted, paged set of video content for a placement inside the authentication guard,
 * which supplies the token passed to ContentService.
 */
package placement5

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.components.SortOption
import app.content2.ContentService

class PlacementCreator(
    private val withAuthentication: AuthGuard,
    private val placementDataRepository: ContentService
) {

    /**
     * videoId and videoSource travel to getVideo as one Pair argument, and the callback's second
     * value is ignored.
     */
    suspend fun createPlacement(
        placementId: String?,
        videoId: String?,
        videoSource: String?,
        sortOption: SortOption?,
        page: Int,
        pageSize: Int
    ) = withAuthentication(AuthenticatedRequest { token, _ ->
        placementDataRepository.getVideo(token, placementId, videoId to videoSource, sortOption, page, pageSize)
    })
}
