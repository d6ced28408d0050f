package timetab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.norvovo.mobile.presentation.ui.epg.model.EpgTimeType

/**
 * The guide's time tab (now, all, prime time) the user picked; the guide shows that tab's page.
 * Nothing is picked until the user taps a tab (the guide opens on the page it is asked for).
 */
class TimeTabViewModel : ViewModel() {

    private val selected = MutableLiveData<EpgTimeType>()

    val selectedTimeType: LiveData<EpgTimeType> = selected

    /** The tab selector's listener: [item] is the tapped [EpgTimeType]. */
    fun setEpgTimeTabItem(item: Any?) {
        if (item is EpgTimeType) selected.value = item
    }

    /** Hands the picked tab to the guide again, so its page follows the tab when the screen returns. */
    fun refresh() {
        selected.value?.let { selected.value = it }
    }
}
