/*
 * Turns a throwable into display text: a ProfileException's own message, or the unknown-error
 * string for any other throwable or a null message.
 */
package ui.errors

import android.content.Context
import app.resources2.Strings
import nl.norvovo.shared.domain.infi.profile.exceptions.ProfileException

class ErrorMessageResolver(private val context: Context) {

    fun resolveMessage(throwable: Throwable): String {
        return (throwable as? ProfileException)?.message ?: context.getString(Strings.unknownError)
    }
}
