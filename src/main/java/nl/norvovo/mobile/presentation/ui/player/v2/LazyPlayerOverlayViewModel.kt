/*
 * Supplies the PlayerOverlayViewModel scoped to the given fragment; the factory builds it from the
 * AppComponent only when that fragment's store holds none.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import overlay.PlayerOverlayViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyPlayerOverlayViewModel(private val fragment: Fragment) : () -> PlayerOverlayViewModel {
    override operator fun invoke(): PlayerOverlayViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PlayerOverlayViewModelFactory(appComponent)
            )[PlayerOverlayViewModel::class.java]
        }
        // Reached only when BroomInjector returns no AppComponent, so invoking before the injector
        // is set up always fails here.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PlayerOverlayViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws ClassCastException if the view-model component is not a ViewModelComponent;
            // the requested class plays no part.
            return (appComponent.getViewModelComponent() as ViewModelComponent).playerOverlayViewModel() as T
        }
    }
}
