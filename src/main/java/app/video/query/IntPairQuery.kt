/*
 * Runs rangeQuery for a start/end pair inside AuthGuard.authenticate, using the customer id the
 * guard supplies and ignoring the block's second argument.
 */
package app.video.query

import app.auth4.AuthGuard
import app.auth4.AuthenticatedBlock
import app.video.repository.VideoDataSource

class IntPairQuery(
    private val videoRepository: VideoDataSource,
    private val withAuthentication: AuthGuard,
) {
    suspend fun queryRange(start: Int, end: Int) = withAuthentication.authenticate(AuthenticatedBlock { customerId: String, _ ->
        videoRepository.rangeQuery(customerId, start, end)
    })
}
