package selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.SingleEvent
import selector.ItemSelection

/** A pick the player screen asks the viewer for (a season), opened in the item selector once. */
class ItemSelectorViewModel : ViewModel() {
    private val pick = MutableLiveData<SingleEvent<ItemSelection>>()
    val selection: LiveData<SingleEvent<ItemSelection>> = pick

    fun select(items: List<String>, selectedIndex: Int) {
        pick.value = SingleEvent(ItemSelection(items, selectedIndex))
    }
}
