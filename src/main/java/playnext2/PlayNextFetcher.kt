/*
 * Loads play-next data for one item, given by id, slug and ContentKind, by running the repository
 * call inside AuthGuard.authenticate, which supplies the token. The lambda's second argument is
 * ignored.
 */
package playnext2

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.player5.ContentKind
import rc.PlayNextRepository

class PlayNextFetcher(
    private val playNextRepository: PlayNextRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend fun fetchPlayNext(id: Long, slug: String, contentKind: ContentKind) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                playNextRepository.loadPlayNext(
                    token,
                    id,
                    slug,
                    contentKind,
                )
            }
        )
}
