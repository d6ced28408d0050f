/*
 * Returns the fragment's PlaybackViewModel, built through ViewModelFactoryH when none exists yet.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import playback.PlaybackViewModel

class ViewModelProviderH(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // error() throws IllegalStateException if appComponent() is null, so BroomInjector must be
        // set up first.
        val component =
            BroomInjector.appComponent()
                ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The fragment's ViewModelStore keeps the instance, so the factory runs only when none is
        // stored yet.
        return ViewModelProvider(fragment, ViewModelFactoryH(component))
            .get(PlaybackViewModel::class.java)
    }
}
