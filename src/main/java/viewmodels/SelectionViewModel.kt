package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the index chosen in the item selector to the screen that opened it (both share the
 * activity's instance).
 */
class SelectionViewModel : ViewModel() {

    private val selection = MutableLiveData<Int?>()
    val selectedIndex: LiveData<Int?> = selection

    fun select(index: Int) {
        selection.value = index
    }

    /** Called by the screen once it has applied the choice, so it is not applied again. */
    fun clear() {
        selection.value = null
    }
}
