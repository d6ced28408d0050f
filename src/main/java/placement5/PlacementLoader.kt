/*
 * Loads a placement summary by running ContentService.getSummary inside the authentication guard,
 * which supplies the request token.
 */
package placement5

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.content2.ContentService

class PlacementLoader(
    private val withAuthentication: AuthGuard,
    private val placementDataRepository: ContentService
) {

    /**
     * A null placementId is passed through unchanged.
     */
    suspend fun loadPlacements(placementId: String?) = withAuthentication(AuthenticatedRequest { token, _ ->
        placementDataRepository.getSummary(token, placementId)
    })

}
