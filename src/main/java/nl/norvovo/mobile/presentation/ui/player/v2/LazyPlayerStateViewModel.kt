/*
 * Supplies the PlayerStateViewModel scoped to the given fragment, created through the
 * AppComponent's view-model component the first time and reused on later calls.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import player.PlayerStateViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyPlayerStateViewModel(private val fragment: Fragment) : () -> PlayerStateViewModel {
    override operator fun invoke(): PlayerStateViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PlayerStateViewModelFactory(appComponent)
            )[PlayerStateViewModel::class.java]
        }
        // Thrown whenever BroomInjector holds no AppComponent, so call this only after the
        // injector is set up.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PlayerStateViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the component is not a ViewModelComponent;
            // modelClass is never read.
            return (appComponent.getViewModelComponent() as ViewModelComponent).playerStateViewModel() as T
        }
    }
}
