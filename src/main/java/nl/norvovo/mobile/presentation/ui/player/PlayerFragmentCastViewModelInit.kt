/*
 * Supplies the activity-scoped CastViewModel on demand: invoke reads the injector's provider,
 * wraps it in the cast factory, and asks an activity-level ViewModelProvider for CastViewModel.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eg.CastViewModel
import component.BroomInjector

internal class PlayerFragmentCastViewModelInit(private val fragment: Fragment) :
    () -> ViewModel {
    /**
     * With no provider the elvis branch throws at once; requireActivity also throws before the
     * fragment is attached, and the factory runs only when the activity holds no CastViewModel
     * yet.
     */
    override fun invoke() = BroomInjector.provider()
        ?.let { provider ->
            ViewModelProvider(
                fragment.requireActivity(),
                PlayerFragmentCastViewModelFactory(provider)
            )[CastViewModel::class.java]
        }
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
