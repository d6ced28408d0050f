/*
 * A ViewModelProvider.Factory that, on each create, gets a BroomComponent from the provider and
 * returns its zapperViewModel.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.Provider
import component.BroomComponent

class PlayerFragmentZapperViewModelFactory(
    private val provider: Provider<BroomComponent>
) : ViewModelProvider.Factory {

    /**
     * modelClass plays no part in the result, so the cast is valid only for ZapperViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        provider.get().zapperViewModel() as T
}
