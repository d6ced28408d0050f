package about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chromecast.CastAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared by the screens of one activity: whether a user has logged in during this run, which the
 * screens that offer casting and account actions read.
 */
class AboutViewModel : ViewModel() {

    private val loggedIn = MutableLiveData(false)

    private val castAvailable = MutableStateFlow(CastAvailability.isAvailable())

    fun loggedIn(): LiveData<Boolean> = loggedIn

    /** Whether a cast device can be used now. */
    fun isCastAvailable(): Boolean = castAvailable.value

    /** Cast availability as it changes. */
    fun castState(): Flow<Boolean> = castAvailable

    /** The same, under the name the settings screen reads. */
    fun isChromecastSupported(): Boolean = isCastAvailable()

    fun chromecastSupported(): Flow<Boolean> = castState()

    fun onLoggedIn() {
        loggedIn.value = true
    }
}
