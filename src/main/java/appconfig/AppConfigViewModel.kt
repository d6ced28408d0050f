package appconfig

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.SingleEvent
import tour.OnboardingStore

/**
 * Where a signed-in start goes after the splash: the onboarding tour the first time, profile
 * selection after it.
 */
class AppConfigViewModel(
    private val onboardingStore: OnboardingStore,
) : ViewModel() {

    private val tour = MutableLiveData<SingleEvent<Unit>>()
    private val profileSelect = MutableLiveData<SingleEvent<Unit>>()
    private val tourDone = MutableLiveData<SingleEvent<String>>()

    /** Where to go on, delivered once: a screen opened later (the login after a log-out) is not sent it again. */
    fun tour(): LiveData<SingleEvent<Unit>> = tour

    fun profileSelect(): LiveData<SingleEvent<Unit>> = profileSelect

    /** The profile to select once the start is through, delivered once. */
    fun tourDone(): LiveData<SingleEvent<String>> = tourDone

    fun openMain(activity: Activity?) {
        if (activity == null) return
        if (onboardingStore.isDone()) {
            profileSelect.value = SingleEvent(Unit)
        } else {
            tour.value = SingleEvent(Unit)
        }
    }
}
