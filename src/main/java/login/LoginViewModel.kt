package login

import android.content.res.Resources
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.repository.PasswordGrantRepository
import auth2.Credentials
import kotlinx.coroutines.launch
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.domain.infi.auth.exceptions.InvalidCredentialsException
import app.auth4.UpdateAuthUser
import result.Result

/**
 * Logs in with e-mail and password (password grant). A granted login goes to the auth cache as the
 * customer grant and its refresh token is stored, so that later starts find the session; a refused
 * login shows a notification.
 */
class LoginViewModel(
    private val passwordGrantRepository: PasswordGrantRepository,
    private val updateAuthUser: UpdateAuthUser,
    private val resources: Resources,
) : ViewModel() {

    private val loading = MutableLiveData<Boolean?>()
    private val loginSuccess = MutableLiveData<Unit?>()
    private val notification = MutableLiveData<NotificationDisplay?>()

    fun loading(): LiveData<Boolean?> = loading

    fun loginSuccess(): LiveData<Unit?> = loginSuccess

    fun notification(): LiveData<NotificationDisplay?> = notification

    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun login(email: String, password: String) {
        loading.value = true
        viewModelScope.launch {
            when (val result = passwordGrantRepository.login(Credentials(email, password))) {
                is Result.Success -> {
                    updateAuthUser.update(result.value, null)
                    loginSuccess.value = Unit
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
