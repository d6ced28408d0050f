package navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the activity's screens: tells them the current profile changed, so they reload for it. */
class ProfileNavigationViewModel : ViewModel() {

    private val profileChanged = MutableLiveData<Unit>()

    fun profileChanged(): LiveData<Unit> = profileChanged

    fun onProfileChanged() {
        profileChanged.value = Unit
    }

    /** The same, under the name the tablet profile select screen calls once another profile is chosen. */
    fun navigateUp() = onProfileChanged()
}
