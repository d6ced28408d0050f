/*
 * Supplies the PlayerControls view model shared across the hosting activity, built from the Broom
 * component.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.Provider
import ki.PlayerControls
import component.BroomComponent
import component.BroomInjector

// Activity-scoped view model built through the Broom component.
class PlayerViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    /**
     * Repeated calls from fragments of one activity get the same instance, since ViewModelProvider
     * checks the activity's store before calling the factory; a null componentProvider ends in the
     * exception.
     */
    override fun invoke(): ViewModel {
        BroomInjector.componentProvider()
            ?.let { provider ->
                return ViewModelProvider(
                    fragment.requireActivity(),
                    PlayerViewModelFactory(provider),
                ).get(PlayerControls::class.java)
            }
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Calls provider.get only when ViewModelProvider needs a new instance.
     */
    class PlayerViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().playerControls() as T
    }
}
