/*
 * Returns the activity-scoped PlayerPresenter, created through PlayerViewModelFactory on the first
 * request.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import Qc.PlayerPresenter
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction

class PlayerPresenterProvider(
    private val fragment: Fragment
) : ClickAction {
    override fun invoke(): PlayerPresenter {
        // Every fragment of one activity gets the same presenter. Throws IllegalStateException if
        // BroomInjector is uninitialized or the fragment is detached.
        return BroomInjector.appComponent()?.let { appComponent ->
            ViewModelProvider(
                fragment.requireActivity(),
                PlayerViewModelFactory(appComponent)
            )[PlayerPresenter::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
}
