package profilecontinue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of one activity: whether the user is on the way from the welcome screen's
 * "continue" to a profile. Set by [continueProfile], cleared when a profile is selected or the
 * start flow is reset.
 */
class ProfileContinueViewModel : ViewModel() {

    private val continuing = MutableLiveData(false)

    fun continuing(): LiveData<Boolean> = continuing

    fun continueProfile() {
        continuing.value = true
    }

    /** The same as [profileSelected], under the name the tablet profile select screen calls. */
    fun onProfileSelected() = profileSelected()

    fun profileSelected() {
        continuing.value = false
    }

    fun reset() {
        continuing.value = false
    }

    /** The same as [reset], under the name the profile tab calls when another profile is chosen there. */
    fun clear() = reset()
}
