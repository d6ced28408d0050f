/*
 * Supplies the OptionsViewModel shared by every fragment of the hosting activity, created from the
 * Broom component.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gb.Provider
import component.BroomComponent
import component.BroomInjector
import vg.OptionsViewModel

// Activity-scoped view model built through the Broom component.
class CastViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    /**
     * ViewModelProvider reuses the instance already in the activity's store, so the factory runs
     * only on the first request; a null componentProvider falls through to the exception, and
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): ViewModel {
        BroomInjector.componentProvider()
            ?.let { provider ->
                return ViewModelProvider(
                    fragment.requireActivity(),
                    CastViewModelFactory(provider),
                ).get(OptionsViewModel::class.java)
            }

        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class CastViewModelFactory(private val provider: Provider<BroomComponent>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().castViewModel() as T
    }
}
