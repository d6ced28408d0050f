/*
 * Returns the PlayerViewModel scoped to the given fragment, created by PlayerViewModelFactory from
 * the BroomInjector component. ViewModelProvider reuses any existing instance for that fragment.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import playerviewmodel.PlayerViewModel

class ViewModelSupplier(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return when (val component = BroomInjector.getComponent()) {
            // Throws IllegalStateException when no component is available, before any provider is
            // built.
            null -> error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
            else -> ViewModelProvider(fragment, PlayerViewModelFactory(component))[PlayerViewModel::class.java]
        }
    }
}
