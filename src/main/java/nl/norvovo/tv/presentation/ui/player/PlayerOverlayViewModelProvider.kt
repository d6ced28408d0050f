/*
 * Supplies a PlayerOverlayViewModel held in the fragment's own ViewModel store rather than the
 * activity's, so each fragment gets its own instance, which is cleared along with that fragment.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import player.overlay.PlayerOverlayViewModel
import provider.InstanceProvider

private class PlayerOverlayViewModelProvider(val fragment: Fragment) : Lambda<PlayerOverlayViewModel>(0), Function0<PlayerOverlayViewModel> {
    override fun invoke(): PlayerOverlayViewModel {
        val broomComponent = component.ComponentHolder.component
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment, PlayerOverlayViewModelFactory(broomComponent)).get(PlayerOverlayViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    /**
     * Ignores modelClass and casts the component's playerOverlayViewModel to T, so it fits only
     * this one class; when the global component is null, invoke throws IllegalStateException
     * before this factory is ever built.
     */
    private class PlayerOverlayViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().playerOverlayViewModel() as T
    }
}
