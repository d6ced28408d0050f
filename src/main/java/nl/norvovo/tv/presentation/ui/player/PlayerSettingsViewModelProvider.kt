/*
 * Returns the fragment-scoped PlayerSettingsViewModel as a no-argument function. invoke reads the
 * global component and fails with IllegalStateException when it is null; otherwise it asks the
 * fragment's ViewModelProvider, which reuses a cached instance on later calls.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import provider.InstanceProvider
import settings.PlayerSettingsViewModel

private class PlayerSettingsViewModelProvider(val fragment: Fragment) : Lambda<PlayerSettingsViewModel>(0), Function0<PlayerSettingsViewModel> {
    override fun invoke(): PlayerSettingsViewModel {
        val broomComponent = component.ComponentHolder.component
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment, PlayerSettingsViewModelFactory(broomComponent)).get(PlayerSettingsViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    /**
     * ViewModelProvider calls this only when the fragment's store has no PlayerSettingsViewModel
     * yet; it returns the component's instance cast to T, whatever modelClass says.
     */
    private class PlayerSettingsViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().playerSettingsViewModel() as T
    }
}
