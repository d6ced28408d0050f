package login

import android.content.res.Resources
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.SingleEvent
import app.broadcast.Sentiment
import app.auth4.PasswordGrantAuthenticator
import auth2.Credentials
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidCredentialsException
import result.Result

/**
 * Logs in with e-mail and password through [PasswordGrantAuthenticator] (grant, subscription check,
 * profile): a granted login is in the auth cache as the customer grant with its refresh token stored,
 * so that later starts find the session; a refused login shows a notification.
 */
class LoginViewModel(
    private val passwordGrantAuthenticator: PasswordGrantAuthenticator,
    private val resources: Resources,
) : ViewModel() {

    private val loading = MutableLiveData<Boolean?>()
    private val loginSuccess = MutableLiveData<SingleEvent<Unit>>()
    private val notification = MutableLiveData<NotificationDisplay?>()

    fun loading(): LiveData<Boolean?> = loading

    /** A granted login, delivered once: the login opened again after a log-out is not sent it. */
    fun loginSuccess(): LiveData<SingleEvent<Unit>> = loginSuccess

    fun notification(): LiveData<NotificationDisplay?> = notification

    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun login(email: String, password: String) {
        loading.value = true
        viewModelScope.launch {
            when (val result = passwordGrantAuthenticator.authenticate(Credentials(email, password))) {
                is Result.Success -> {
                    loginSuccess.value = SingleEvent(Unit)
                }
                is Result.Failure -> {
                    val message = if (result.error is InvalidCredentialsException) {
                        R.string.login_invalid_credentials
                    } else {
                        R.string.error_generic_description
                    }
                    notification.value = NotificationDisplay(resources.getString(message), null, Sentiment.NEGATIVE)
                }
            }
            loading.value = false
        }
    }
}
