/*
 * Drives the forgotten-password screen. submit raises loading, awaits resetPassword, lowers
 * loading and then sends either a success signal or a failure notification. Loading is state that
 * a collector always reads at its latest value. The two outcomes are one-off events on channels.
 */
package yb

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import validation.EmailValidator

/**
 * Forgotten password of the mobile program: checks the typed address and asks the service to send a
 * reset e-mail through [resetPassword], which answers whether the service took the request.
 */
class PasswordViewModel(
    private val resetPassword: suspend (String) -> Boolean,
    private val resources: Resources,
    private val emailValidator: EmailValidator = EmailValidator(),
) : ViewModel() {

    private val loading = MutableStateFlow(false)
    /**
     * CONFLATED keeps only the latest unsent value. receiveAsFlow hands each value to one
     * collector once, so an outcome is not replayed when the screen collects again.
     */
    private val success = Channel<Unit>(Channel.CONFLATED)
    private val notification = Channel<NotificationDisplay>(Channel.CONFLATED)

    fun loading(): Flow<Boolean> = loading

    /** Fires once the reset e-mail is on its way. */
    fun resetPasswordSuccess(): Flow<Unit> = success.receiveAsFlow()

    fun notification(): Flow<NotificationDisplay> = notification.receiveAsFlow()

    /**
     * The check is left to the screen, and submit sends whatever address it is given.
     */
    fun isValidEmail(email: CharSequence?): Boolean = emailValidator.isValid(email)

    fun submit(email: String) {
        // This is set before the coroutine starts, so the screen shows progress at once.
        loading.value = true
        viewModelScope.launch {
            // A thrown error counts the same as a refusal: false, and so the failure notification.
            val sent = runCatching { resetPassword(email) }.getOrDefault(false)
            // Loading is lowered before either outcome is sent, so the screen is idle when it
            // reacts.
            loading.value = false
            if (sent) {
                success.send(Unit)
            } else {
                notification.send(
                    NotificationDisplay(
                        messageText = resources.getString(R.string.password_reset_failed),
                        actionText = null,
                        notificationType = Sentiment.NEGATIVE,
                        displayTime = NotificationDisplay.DisplayTime.LONG,
                    ),
                )
            }
        }
    }
}
