package selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import selector.ItemSelection

/** A pick the player screen asks the viewer for (a season), opened in the item selector. */
class ItemSelectorViewModel : ViewModel() {
    private val pick = MutableLiveData<ItemSelection?>()
    val selection: LiveData<ItemSelection?> = pick

    fun select(items: List<String>, selectedIndex: Int) {
        pick.value = ItemSelection(items, selectedIndex)
    }
}
