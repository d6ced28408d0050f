/*
 * Provides the player secondary view model lazily, stored in the host activity's ViewModelStore so
 * repeated calls return the same instance.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.AppComponent
import component.BroomInjector
import secondary.PlayerSecondaryViewModel

private class PlayerSecondaryViewModelLazy(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // A missing injector component stops here with an error naming the initialize call that
        // must come first.
        val appComponent: AppComponent = BroomInjector.component()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")

        // Needs an attached fragment; the factory is used only the first time the activity has no
        // such view model.
        return ViewModelProvider(fragment.requireActivity(), PlayerSecondaryViewModelFactory(appComponent)).get(PlayerSecondaryViewModel::class.java)
    }

}
