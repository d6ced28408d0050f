/*
 * Returns the overlay view model kept in the activity's ViewModelStore, creating it through
 * OverlayViewModelFactory when absent.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import Pa.OverlayViewModel
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction

class OverlayViewModelProvider(
    private val fragment: Fragment
) : ClickAction {
    /**
     * Throws IllegalStateException if BroomInjector has no app component, or if requireActivity
     * finds no attached activity.
     */
    override fun invoke(): OverlayViewModel = BroomInjector.appComponent()?.let { appComponent ->
        ViewModelProvider(
            fragment.requireActivity(),
            OverlayViewModelFactory(appComponent)
        )[OverlayViewModel::class.java]
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
