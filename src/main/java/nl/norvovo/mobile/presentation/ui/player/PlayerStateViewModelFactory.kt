/*
 * Builds the player state view model from the Broom component fetched on each create call, cast to
 * T.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.Provider
import component.BroomComponent

class PlayerStateViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().playerStateViewModel() as T
}
