/*
 * Returns the stop-watching view model shared by the fragment's activity, built once through
 * StopWatchingViewModelFactory.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction
import bb.StopWatchingViewModel

class StopWatchingViewModelProvider(
    private val fragment: Fragment
) : ClickAction {
    /**
     * Throws IllegalStateException if BroomInjector has no app component. A detached fragment also
     * throws, through requireActivity.
     */
    override fun invoke(): StopWatchingViewModel = BroomInjector.appComponent()?.let { appComponent ->
        ViewModelProvider(
            fragment.requireActivity(),
            StopWatchingViewModelFactory(appComponent)
        )[StopWatchingViewModel::class.java]
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
