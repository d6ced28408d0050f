/*
 * Loads a range of a series from the content repository inside the authentication guard, which
 * supplies the token.
 */
package app.row

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import content.ContentRepository

class SeriesLoader(
    private val repository: ContentRepository,
    private val withAuthentication: AuthGuard,
) {
    /**
     * The repository receives count before start, the reverse of this method's parameters. count
     * defaults to 0.
     */
    suspend fun loadSeries(id: String, start: Int, count: Int = 0) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                repository.getSeries(id, token, count, start)
            }
        )

}
