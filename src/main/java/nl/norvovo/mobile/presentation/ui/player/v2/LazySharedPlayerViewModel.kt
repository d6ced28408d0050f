/*
 * Supplies the SharedPlayerViewModel held by the fragment's host activity, so fragments of one
 * activity share a single instance that outlives any one of them.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import sharedplayer.SharedPlayerViewModel

class LazySharedPlayerViewModel(private val fragment: Fragment) : () -> SharedPlayerViewModel {
    override operator fun invoke(): SharedPlayerViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            // requireActivity throws if the fragment is detached; the factory runs only when the
            // activity's store lacks this view model.
            return ViewModelProvider(
                fragment.requireActivity(),
                SharedPlayerViewModelFactory(appComponent)
            )[SharedPlayerViewModel::class.java]
        }
        // Thrown whenever BroomInjector has no AppComponent, so this must run only after the
        // injector is set up.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class SharedPlayerViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast throws ClassCastException if the component is not a ViewModelComponent.
            return (appComponent.getViewModelComponent() as ViewModelComponent).sharedPlayerViewModel() as T
        }
    }
}
