/*
 * Returns the activity-scoped NavigationViewModel as a no-argument function. invoke reads the
 * global component and throws IllegalStateException if it is null; otherwise it fetches the
 * instance from the activity's ViewModel store.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import provider.InstanceProvider
import ui.start.NavigationViewModel

private class PlaybackViewModelProvider(val fragment: Fragment) : Lambda<NavigationViewModel>(0), Function0<NavigationViewModel> {
    override fun invoke(): NavigationViewModel {
        val broomComponent = component.ComponentHolder.component
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment.requireActivity(), PlaybackViewModelFactory(broomComponent)).get(NavigationViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    /**
     * Ignores modelClass and always returns the component's navigationViewModel cast to T, so it
     * must only be asked for NavigationViewModel; the store calls it only when no instance is
     * cached yet.
     */
    private class PlaybackViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().navigationViewModel() as T
    }
}
