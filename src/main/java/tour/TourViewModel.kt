package tour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.NotificationDisplay
import app.broadcast.SingleEvent
import nl.norvovo.mobile.presentation.ui.tour.TourPage

/**
 * The onboarding tour: its pages, "next" page by page, and the end of the tour, which is
 * remembered so that later starts skip it.
 */
class TourViewModel(
    private val tourPages: List<TourPage>,
    private val onboardingStore: OnboardingStore,
) : ViewModel() {

    private var current = 0

    val pages = MutableLiveData<List<TourPage>>()
    val navigateToNext = MutableLiveData<Unit>()
    val navigateToProfileSelect = MutableLiveData<Unit>()

    /** The end of the tour, with the message to hand on to profile selection (none here). */
    val tourDone = MutableLiveData<SingleEvent<String?>>()
    val notifications: LiveData<SingleEvent<NotificationDisplay?>> = MutableLiveData()

    fun start() {
        current = 0
        pages.value = tourPages
    }

    fun next() {
        if (current < tourPages.size - 1) {
            current++
            navigateToNext.value = Unit
        } else {
            onboardingStore.setDone()
            tourDone.value = SingleEvent(null)
        }
    }
}
