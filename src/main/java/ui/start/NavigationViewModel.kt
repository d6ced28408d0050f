/*
 * Keeps two separate streams of navigation commands for screens to post and observe. Primary
 * events are exposed as the same LiveData that is written, so a command stays until
 * clearPrimaryEvents resets it to null. Secondary events are exposed through mirror() and cannot
 * be cleared.
 */
package ui.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.extensions2.mirror
import androidx.lifecycle.MutableLiveData
import app.navigation.NavigationCommand

class NavigationViewModel : ViewModel() {
    private val mutablePrimaryEvents = MutableLiveData<NavigationCommand?>()
    val primaryEvents: LiveData<NavigationCommand?> = mutablePrimaryEvents

    private val mutableSecondaryEvents = MutableLiveData<NavigationCommand?>()
    val secondaryEvents: LiveData<NavigationCommand?> = mutableSecondaryEvents.mirror()

    fun clearPrimaryEvents() {
        mutablePrimaryEvents.value = null
    }

    fun postPrimaryEvent(navigateEvent: NavigationCommand) {
        // Assigning value directly means each post must happen on the main thread, as with every
        // setter here.
        mutablePrimaryEvents.value = navigateEvent
    }

    fun postSecondaryEvent(navigateEvent: NavigationCommand) {
        mutableSecondaryEvents.value = navigateEvent
    }
}
