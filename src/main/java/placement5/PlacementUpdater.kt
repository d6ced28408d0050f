/*
 * Fetches thumbnail content for a placement by calling ContentService.getThumbnail within the
 * authentication guard, which supplies the token; PlacementSearcher calls it.
 */
package placement5

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.content2.ContentService

class PlacementUpdater(
    private val withAuthentication: AuthGuard,
    private val placementDataRepository: ContentService
) {

    suspend fun updatePlacements(placementId: String?) = withAuthentication(AuthenticatedRequest { token, _ ->
        placementDataRepository.getThumbnail(token, placementId)
    })

}
