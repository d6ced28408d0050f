/*
 * Turns a throwable into display text: an AnalyticsError supplies its own user-friendly message,
 * and anything else gets the generic error string.
 */
package app.player3

import android.content.Context
import app.error.AnalyticsError
import app.resources2.Strings

class ErrorMessageMapper(
    private val context: Context,
) {
    fun toMessage(throwable: Throwable): String {
        val fallback = context.getString(Strings.genericError)
        return when (throwable) {
            is AnalyticsError -> throwable.userFriendlyMessage
            else -> fallback
        }
    }
}
