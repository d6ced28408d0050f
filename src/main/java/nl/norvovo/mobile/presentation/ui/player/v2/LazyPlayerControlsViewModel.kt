/*
 * Supplies the PlayerControlsViewModel kept in the given fragment's ViewModel store, asking the
 * AppComponent's view-model component to build it the first time only.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import controls.PlayerControlsViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyPlayerControlsViewModel(private val fragment: Fragment) : () -> PlayerControlsViewModel {
    override operator fun invoke(): PlayerControlsViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PlayerControlsViewModelFactory(appComponent)
            )[PlayerControlsViewModel::class.java]
        }
        // Thrown whenever BroomInjector has no AppComponent, so this must run only after the
        // injector is set up.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PlayerControlsViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the component is not a ViewModelComponent;
            // modelClass is never consulted.
            return (appComponent.getViewModelComponent() as ViewModelComponent).playerControlsViewModel() as T
        }
    }
}
