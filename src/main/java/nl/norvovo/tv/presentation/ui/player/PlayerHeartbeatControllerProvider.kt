/*
 * Supplies the PlayerHeartbeatController kept in the activity's ViewModel store, so fragments of
 * that activity share it and it outlives any single fragment. invoke throws IllegalStateException
 * while the global component is null.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import kotlin.jvm.internal.Lambda
import provider.InstanceProvider
import player.session.PlayerHeartbeatController

private class PlayerHeartbeatControllerProvider(val fragment: Fragment) : Lambda<PlayerHeartbeatController>(0), Function0<PlayerHeartbeatController> {
    override fun invoke(): PlayerHeartbeatController {
        val broomComponent = component.ComponentHolder.component
        // requireActivity throws if the fragment is not attached yet, and the factory runs only on
        // the first request for this class in that activity.
        val injectedNavigationViewModel = if (broomComponent != null) ViewModelProvider(fragment.requireActivity(), PlayerHeartbeatControllerFactory(broomComponent)).get(PlayerHeartbeatController::class.java) else null
        checkNotNull(injectedNavigationViewModel) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return injectedNavigationViewModel
    }

    private class PlayerHeartbeatControllerFactory(private val provider: InstanceProvider<BroomComponent>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = provider.get().playerHeartbeatController() as T
    }
}
