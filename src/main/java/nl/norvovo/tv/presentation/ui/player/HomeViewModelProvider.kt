/*
 * Builds a no-argument function that returns the HomeViewModel from the fragment's activity store.
 * It creates that view model from the global component on first use and throws
 * IllegalStateException while that component is still null.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import provider.InstanceProvider

private class HomeViewModelProvider(val fragment: Fragment) : Lambda<HomeViewModel>(0), Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel {
        val broomComponent = component.ComponentHolder.component
        // requireActivity throws when the fragment is detached, so invoke must run only while the
        // fragment is attached; fragments of one activity that ask for this class get the same
        // instance.
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment.requireActivity(), HomeViewModelFactory(broomComponent)).get(HomeViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    private class HomeViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().homeViewModel() as T
    }
}
