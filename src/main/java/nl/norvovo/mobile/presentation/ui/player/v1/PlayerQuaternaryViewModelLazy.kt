/*
 * Supplies the player options view model on demand, scoped to the host activity so every fragment
 * of that activity shares one instance.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.AppComponent
import component.BroomInjector
import options.PlayerOptionsViewModel

private class PlayerQuaternaryViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Fails with an error when the injector has no component yet, before any view model is
        // looked up.
        val appComponent: AppComponent = BroomInjector.component()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        // requireActivity throws if the fragment is not attached; the factory runs only when the
        // activity's store lacks this view model.
        return ViewModelProvider(fragment.requireActivity(), PlayerQuaternaryViewModelFactory(appComponent)).get(PlayerOptionsViewModel::class.java)
    }

}
