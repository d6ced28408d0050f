/*
 * Forwards the query string and the guard-supplied customer id to secondaryQuery; the block's
 * second parameter is unused, and the result is whatever authenticate returns.
 */
package app.video.query

import app.auth4.AuthGuard
import app.auth4.AuthenticatedBlock
import app.video.repository.VideoDataSource

class SecondaryStringQuery(
    private val videoRepository: VideoDataSource,
    private val withAuthentication: AuthGuard,
) {
    suspend fun query(queryString: String) = withAuthentication.authenticate(AuthenticatedBlock { customerId: String, _ ->
        videoRepository.secondaryQuery(customerId, queryString)
    })
}
