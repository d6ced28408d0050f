package startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.config.AppConfig
import app.config2.AppConfigRepository
import kotlinx.coroutines.launch

/**
 * The splash screen's start: loads the app configuration (blocked, update offered or required),
 * then, once the splash lets it go on ([cancel]), tells whether a signed-in session exists.
 */
class StartupViewModel(
    private val appConfigRepository: AppConfigRepository,
    private val isLoggedIn: suspend () -> Boolean,
    private val loadErrorMessage: String,
) : ViewModel() {

    private val appConfig = MutableLiveData<AppConfig?>()
    private val splashDone = MutableLiveData<Boolean?>()
    private val errors = MutableLiveData<NotificationDisplay?>()

    fun appConfig(): LiveData<AppConfig?> = appConfig

    /** True when a session was found (the program opens), false when nobody is logged in. */
    fun splashDone(): LiveData<Boolean?> = splashDone

    fun errors(): LiveData<NotificationDisplay?> = errors

    fun load() {
        viewModelScope.launch {
            try {
                appConfig.value = appConfigRepository.fetch(true)
            } catch (e: Exception) {
                errors.value = NotificationDisplay(loadErrorMessage, null, Sentiment.NEGATIVE)
            }
        }
    }

    /** Goes on past the configuration: no dialog was needed, or an optional update was put off. */
    fun cancel() {
        viewModelScope.launch {
            splashDone.value = isLoggedIn()
        }
    }
}
