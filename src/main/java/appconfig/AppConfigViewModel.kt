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

    private val tour = MutableLiveData<Unit?>()
    private val profileSelect = MutableLiveData<Unit?>()
    private val tourDone = MutableLiveData<SingleEvent<String>>()

    fun tour(): LiveData<Unit?> = tour

    fun profileSelect(): LiveData<Unit?> = profileSelect

    /** The profile to select once the start is through, delivered once. */
    fun tourDone(): LiveData<SingleEvent<String>> = tourDone

    fun openMain(activity: Activity?) {
        if (activity == null) return
        if (onboardingStore.isDone()) {
            profileSelect.value = Unit
        } else {
            tour.value = Unit
        }
    }
}
