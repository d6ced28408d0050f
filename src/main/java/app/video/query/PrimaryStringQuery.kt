/*
 * Passes a query string unchanged to the repository's primaryQuery inside AuthGuard.authenticate,
 * together with the customer id the guard supplies to the block.
 */
package app.video.query

import app.auth4.AuthGuard
import app.auth4.AuthenticatedBlock
import app.video.repository.VideoDataSource

class PrimaryStringQuery(
    private val videoRepository: VideoDataSource,
    private val withAuthentication: AuthGuard,
) {
    suspend fun query(queryString: String) = withAuthentication.authenticate(AuthenticatedBlock { customerId: String, _ ->
        videoRepository.primaryQuery(customerId, queryString)
    })
}
