package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import items.SelectorItem

/**
 * Turns the selector dialog's arguments (index to value, and the current index) into its rows.
 */
class ItemListViewModel : ViewModel() {

    private val items = MutableLiveData<List<SelectorItem>>()
    val displayList: LiveData<List<SelectorItem>> = items

    /**
     * Rows follow the order of the indices. A missing or unreadable map gives an empty list, which
     * the dialog shows as its error row.
     */
    fun initialize(indexValueMap: Map<*, *>?, initialIndex: Int?) {
        items.value = indexValueMap.orEmpty()
            .mapNotNull { (key, value) ->
                val index = (key as? Number)?.toInt() ?: key?.toString()?.toIntOrNull()
                index?.let { SelectorItem(it, value?.toString().orEmpty(), it == initialIndex) }
            }
            .sortedBy { it.index }
    }
}
