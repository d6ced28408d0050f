/*
 * Requests a sorted page of image content for a placement via ContentService.getImage, wrapped by
 * the authentication guard that supplies the token.
 */
package placement5

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.components.SortOption
import app.content2.ContentService

class PlacementQuery(
    private val withAuthentication: AuthGuard,
    private val placementDataRepository: ContentService
) {

    /**
     * page and pageSize are forwarded as given.
     */
    suspend fun queryPlacements(
        placementId: String?,
        sortOption: SortOption?,
        page: Int,
        pageSize: Int) = withAuthentication(AuthenticatedRequest { token, _ ->
        placementDataRepository.getImage(token, placementId, sortOption, page, pageSize)
    })

}
