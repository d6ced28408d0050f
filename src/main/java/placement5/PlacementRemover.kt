/*
 * Runs ContentService.getDetail for the given placement inside the authentication guard, which
 * supplies the token used for the call.
 */
package placement5

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.content2.ContentService

class PlacementRemover(
    private val withAuthentication: AuthGuard,
    private val placementDataRepository: ContentService
) {

    suspend fun removePlacement(placementId: String?) = withAuthentication(AuthenticatedRequest { token, _ ->
        placementDataRepository.getDetail(token, placementId)
    })

}
