package validation

import android.util.Patterns

/**
 * Checks what was typed as an e-mail address before a password grant is asked for.
 */
class EmailValidator {

    fun isValid(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
