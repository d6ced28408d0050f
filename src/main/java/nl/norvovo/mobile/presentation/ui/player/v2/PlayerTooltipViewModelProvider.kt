/*
 * Returns the player tooltip view model shared at activity scope, creating it through
 * PlayerTooltipViewModelFactory when the store lacks one.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import component.BroomInjector
import Ua.PlayerTooltipViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction

class PlayerTooltipViewModelProvider(
    private val fragment: Fragment
) : ClickAction {
    /**
     * Fails with IllegalStateException before BroomInjector is initialized, and also when the
     * fragment is not attached to an activity.
     */
    override fun invoke(): PlayerTooltipViewModel = BroomInjector.appComponent()?.let { appComponent ->
        ViewModelProvider(
            fragment.requireActivity(),
            PlayerTooltipViewModelFactory(appComponent)
        )[PlayerTooltipViewModel::class.java]
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
