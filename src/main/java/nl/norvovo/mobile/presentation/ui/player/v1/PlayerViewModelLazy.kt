/*
 * Yields the player view model on demand from the host activity's ViewModelStore, so all its
 * fragments share one instance.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import controls.PlayerViewModel
import di.AppComponent
import component.BroomInjector

private class PlayerViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // Stops with an error if the injector has not been initialized yet.
        val appComponent: AppComponent = BroomInjector.component()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        // requireActivity throws when the fragment is detached; the factory runs only if no
        // instance exists yet.
        return ViewModelProvider(fragment.requireActivity(), PlayerViewModelFactory(appComponent)).get(PlayerViewModel::class.java)
    }

}
