/*
 * Supplies the HomeViewModel held by the fragment's host activity, so every fragment of that
 * activity that calls this gets the same instance.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel

class LazyHomeViewModel(private val fragment: Fragment) : () -> HomeViewModel {
    override operator fun invoke(): HomeViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            // requireActivity throws if the fragment is not attached; ViewModelProvider runs the
            // factory only when the activity's store has no HomeViewModel yet.
            return ViewModelProvider(
                fragment.requireActivity(),
                HomeViewModelFactory(appComponent)
            )[HomeViewModel::class.java]
        }
        // Reached only when BroomInjector holds no AppComponent, so calling this before the
        // injector is set up fails at once.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class HomeViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.getViewModelComponent().homeViewModel() as T
        }
    }
}
