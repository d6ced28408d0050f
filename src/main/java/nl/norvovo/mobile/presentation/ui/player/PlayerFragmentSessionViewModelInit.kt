/*
 * Supplies the activity-scoped PlayerViewModel: invoke reads the injector's provider, hands it to
 * PlayerStateViewModelFactory, and requests PlayerViewModel from a ViewModelProvider bound to the
 * fragment's activity.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import rg.PlayerViewModel

internal class PlayerFragmentSessionViewModelInit(private val fragment: Fragment) :
    () -> ViewModel {
    /**
     * A null provider falls through to the throw, so the injector must be initialized first;
     * requireActivity needs an attached fragment, and fragments of one activity get the same
     * instance.
     */
    override fun invoke() = BroomInjector.provider()
        ?.let { provider ->
            ViewModelProvider(
                fragment.requireActivity(),
                PlayerStateViewModelFactory(provider)
            )[PlayerViewModel::class.java]
        }
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
