/*
 * Saves play-next state for an item, given by a String id and ContentKind, by running the
 * repository call inside AuthGuard.authenticate, which supplies the token.
 */
package playnext2

import app.auth4.AuthGuard
import app.auth4.AuthenticatedRequest
import app.player5.ContentKind
import rc.PlayNextRepository

class PlayNextUpdater(
    private val playNextRepository: PlayNextRepository,
    private val withAuthentication: AuthGuard,
) {
    suspend fun updatePlayNext(id: String, contentKind: ContentKind) =
        withAuthentication.authenticate(
            AuthenticatedRequest { token, _ ->
                playNextRepository.savePlayNext(
                    token,
                    id,
                    contentKind,
                )
            }
        )
}
