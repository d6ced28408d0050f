package app.usecase

import repository.ContentRepository
import app.auth4.AuthGuard
import app.auth4.AuthRequestA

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
}
