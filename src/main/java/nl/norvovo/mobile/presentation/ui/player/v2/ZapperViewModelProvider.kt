/*
 * Returns the zapper view model kept at activity scope, creating it through ZapperViewModelFactory
 * on first request.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import R9.ZapperViewModel
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction

class ZapperViewModelProvider(
    private val fragment: Fragment
) : ClickAction {
    /**
     * Throws IllegalStateException when BroomInjector has no app component or the fragment is not
     * attached to an activity.
     */
    override fun invoke(): ZapperViewModel = BroomInjector.appComponent()?.let { appComponent ->
        ViewModelProvider(
            fragment.requireActivity(),
            ZapperViewModelFactory(appComponent)
        )[ZapperViewModel::class.java]
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
