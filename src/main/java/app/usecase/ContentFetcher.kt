package app.usecase

import repository.ContentRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA
import content2.ContentDetail
import result.Result

/**
 * Every fetch runs inside the auth guard, which supplies the token; the guard's Result is returned
 * to the caller unchanged.
 */
class ContentFetcher(
    private val contentRepository: ContentRepository,
    private val withAuthentication: AuthGuard
) {
    // The authenticated request hands over the token first; its second argument is not needed here.
    suspend fun fetchContent(type: String, source: String, refresh: Boolean): Result<Any?> =
        withAuthentication(
            AuthRequestA { token, _ ->
                contentRepository.fetch(token, type, source, refresh)
            }
        )

    /** The player's form: one content's detail (a guide item's with its channel); a visitor asks without a token. */
    @JvmName("fetchContentDetail")
    suspend fun fetchContent(contentId: String, channelId: String?, isAuthenticated: Boolean): Result<ContentDetail> =
        if (isAuthenticated) withAuthentication(AuthRequestA { token, _ -> contentRepository.fetch(token, contentId, channelId, false) })
        else contentRepository.fetch(null, contentId, channelId, false)
}
