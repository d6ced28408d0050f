/*
 * Supplies the PlayerViewModel kept in the given fragment's store, built by the AppComponent's
 * view-model component only when none is stored yet.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import player.PlayerViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyPlayerViewModel(private val fragment: Fragment) : () -> PlayerViewModel {
    override operator fun invoke(): PlayerViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PlayerViewModelFactory(appComponent)
            )[PlayerViewModel::class.java]
        }
        // Reached only when BroomInjector holds no AppComponent, so this cannot run before the
        // injector is set up.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PlayerViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory only ever produces the player view model.
            return appComponent.getViewModelComponent().playerViewModel() as T
        }
    }
}
