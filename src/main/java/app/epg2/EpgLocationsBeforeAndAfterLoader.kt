/*
 * Loads the EPG locations around a given location id, running the repository call inside the auth
 * guard so that it gets the issued access token.
 */
package app.epg2

import epgdata.EpgLocationsBeforeAndAfterRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA

class EpgLocationsBeforeAndAfterLoader(
    private val epgLocationsBeforeAndAfterRepository: EpgLocationsBeforeAndAfterRepository,
    private val withAuthentication: AuthGuard
) {

    /**
     * The auth state passed to the request is ignored; only the token is forwarded.
     */
    suspend fun loadLocationsBeforeAndAfter(locationId: String) =
        withAuthentication.authenticate(
            AuthRequestA { accessToken, _ ->
                epgLocationsBeforeAndAfterRepository.loadLocationsBeforeAndAfter(accessToken, locationId)
            }
        )
}
