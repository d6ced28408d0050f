/*
 * Maps an error that caused a logout to a LogOutCauseDisplay, using a localized string as the
 * message for invalid-subscription or invalid-refresh-token exceptions.
 */
package errormapping

import android.content.Context
import app.logout.LogOutCauseDisplay
import app.resources2.Strings
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidRefreshTokenException
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidSubscriptionException

class ErrorMapper(
    private val context: Context,
) {
    fun mapToFailure(e: Throwable?): LogOutCauseDisplay = when (e) {
        is InvalidSubscriptionException -> {
            LogOutCauseDisplay(
                message = context.getString(Strings.invalidSubscription),
            )
        }

        is InvalidRefreshTokenException -> {
            LogOutCauseDisplay(
                message = context.getString(Strings.invalidRefreshToken),
            )
        }

        else -> {
            // A null error or any other throwable type yields a display whose message is null.
            LogOutCauseDisplay(
                message = null,
            )
        }
    }
}
