/*
 * Resolves the PlayerViewModel lazily. invoke takes the Broom component provider, hands it to
 * QuinaryViewModelFactory, and requests the instance from the fragment's ViewModelProvider.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector
import kotlin.jvm.internal.Lambda
import playback.PlayerViewModel

/**
 * Creates the [PlayerViewModel] for [fragment] through the Broom component.
 */
class PlayerViewModelLazy(private val fragment: Fragment) :
    Lambda<PlayerViewModel>(0), () -> PlayerViewModel {
    override fun invoke(): PlayerViewModel {
        // Throws IllegalStateException until BroomInjector has been initialized.
        val provider = BroomInjector.componentProvider<BroomComponent>()
                ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelFactory = QuinaryViewModelFactory(provider)
        // Returns an instance already stored for the fragment, and consults the factory only when
        // none exists.
        return ViewModelProvider(fragment, viewModelFactory).get(PlayerViewModel::class.java)
    }
}
