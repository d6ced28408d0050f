/*
 * Passes a start/end pair with the guard-supplied customer id to rangeLookupDefault; omitting end
 * sends 10, so queryRange(3) becomes rangeLookupDefault(customerId, 3, 10).
 */
package app.video.query

import app.auth4.AuthGuard
import app.auth4.AuthenticatedBlock
import app.video.repository.VideoDataSource

class IntPairLookupWithDefault(
    private val videoRepository: VideoDataSource,
    private val withAuthentication: AuthGuard,
) {
    suspend fun queryRange(start: Int, end: Int = 10) = withAuthentication.authenticate(AuthenticatedBlock { customerId: String, _ ->
        videoRepository.rangeLookupDefault(customerId, start, end)
    })
}
