package component

import viewmodels.ItemListViewModel
import viewmodels.SelectionViewModel

/**
 * The part of the object graph that builds view models, for screens that ask for it by this name.
 */
interface ViewModelComponent {
    fun itemListViewModel(): ItemListViewModel

    fun selectionViewModel(): SelectionViewModel
}
