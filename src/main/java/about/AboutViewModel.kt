package about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import chromecast.CastAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by the screens of one activity: whether a user has logged in during this run, which the
 * screens that offer casting and account actions read.
 */
class AboutViewModel : ViewModel() {

    private val loggedIn = MutableLiveData(false)

    private val castAvailability = MutableStateFlow(CastAvailability.isAvailable())

    /** Cast availability as it changes, for the screens that observe it as LiveData. */
    val castAvailable: LiveData<Boolean> = castAvailability.asLiveData()

    fun loggedIn(): LiveData<Boolean> = loggedIn

    /** Whether a cast device can be used now. */
    fun isCastAvailable(): Boolean = castAvailability.value

    /** The same, under the name the mobile guide reads. */
    fun isCastConnected(): Boolean = isCastAvailable()

    /** Cast availability as it changes. */
    fun castState(): Flow<Boolean> = castAvailability

    /** The same, under the names the message detail screen reads. */
    val castState: StateFlow<Boolean> get() = castAvailability

    val cast: Boolean get() = castAvailability.value

    /** The same, under the name the settings screen reads. */
    fun isChromecastSupported(): Boolean = isCastAvailable()

    fun chromecastSupported(): Flow<Boolean> = castState()

    /** The same, under the names the notifications inbox reads. */
    fun isChromecastAvailable(): Boolean = isCastAvailable()

    fun chromecastAvailability(): Flow<Boolean> = castState()

    /** The same, under the names the dynamic overview reads. */
    val isCastEnabled: Boolean get() = isCastAvailable()

    val chromecast: LiveData<Boolean> get() = castAvailable

    fun onLoggedIn() {
        loggedIn.value = true
    }
}
