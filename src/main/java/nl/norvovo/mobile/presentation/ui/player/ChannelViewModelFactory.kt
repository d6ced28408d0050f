/*
 * Builds view models for a ViewModelProvider by returning channelViewModel() from the
 * BroomComponent that the injected provider supplies.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import javax.inject.Provider

class ChannelViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, and the cast to T is unchecked.
        return provider.get().channelViewModel() as T
    }
}
