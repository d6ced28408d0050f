package about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of one activity: whether a user has logged in during this run, which the
 * screens that offer casting and account actions read.
 */
class AboutViewModel : ViewModel() {

    private val loggedIn = MutableLiveData(false)

    fun loggedIn(): LiveData<Boolean> = loggedIn

    fun onLoggedIn() {
        loggedIn.value = true
    }
}
