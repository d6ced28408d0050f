/*
 * Turns three known authentication exceptions into localized messages from the string resources,
 * so the user sees a readable reason for a failed sign-in.
 */
package auth

import android.content.Context
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidCredentialsException
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException
import nl.norvovo.shared.domain.infi.auth.exceptions.RateLimitExceededException
import app.resources2.Strings

class AuthErrorMessageMapper(private val context: Context) {

    /**
     * Matches on the type of the given throwable itself; any other throwable gives null, which the
     * caller must handle.
     */
    fun getErrorMessage(cause: Throwable): String? {
        return when (cause) {
            is InvalidCredentialsException -> context.getString(Strings.errorInvalidCredentials)
            is RateLimitExceededException -> context.getString(Strings.errorRateLimitExceeded)
            is InvalidSubscriptionException -> context.getString(Strings.errorInvalidSubscription)
            else -> null
        }
    }
}
