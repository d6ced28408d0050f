/*
 * Calls stringSearch with the guard-provided customer id and the caller's query string; the return
 * type is inferred from the result of authenticate.
 */
package app.video.query

import app.auth4.AuthGuard
import app.auth4.AuthenticatedBlock
import app.video.repository.VideoDataSource

class StringSearch(
    private val videoRepository: VideoDataSource,
    private val withAuthentication: AuthGuard,
) {
    suspend fun query(queryString: String) = withAuthentication.authenticate(AuthenticatedBlock { customerId: String, _ ->
        videoRepository.stringSearch(customerId, queryString)
    })
}
