/*
 * Provides two view models scoped to a fragment's ViewModel store. PlayerStreamViewModelProvider
 * builds a PlayerStreamViewModel through its nested factory, and the public
 * PlayerViewModelProvider returns a PlayerViewModel from the same kind of store. Both read the
 * global component holder first and throw IllegalStateException when it is null.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder
import kotlin.jvm.internal.Lambda
import app.ui.player.PlayerViewModel
import app.ui.player.PlayerStreamViewModel
import provider.InstanceProvider

private class PlayerStreamViewModelProvider(val fragment: Fragment) : Lambda<PlayerStreamViewModel>(0), Function0<PlayerStreamViewModel> {
    override fun invoke(): PlayerStreamViewModel {
        val broomComponent = component.ComponentHolder.component
        // Fragment scope, unlike the activity-scoped providers: each fragment gets its own
        // PlayerStreamViewModel, cleared when it is finally destroyed.
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment, PlayerViewModelFactory(broomComponent)).get(PlayerStreamViewModel::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    /**
     * Returns whatever playerStreamViewModel gives, cast to T without looking at modelClass.
     */
    private class PlayerViewModelFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().playerStreamViewModel() as T
    }
}

/**
 * Implements () -> PlayerViewModel directly instead of going through Lambda, and uses the elvis
 * operator where the other providers use checkNotNull, with the same exception type and message.
 */
class PlayerViewModelProvider(private val fragment: Fragment) : () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = PlayerViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(PlayerViewModel::class.java)
    }
}
