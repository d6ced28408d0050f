/*
 * Supplies the PlaybackViewModel shared by the hosting activity: invoke obtains the injector's
 * provider, passes it to the playback factory, and fetches PlaybackViewModel from an
 * activity-scoped ViewModelProvider.
 */
package nl.norvovo.mobile.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import ng.PlaybackViewModel

internal class PlayerFragmentPlaybackViewModelInit(private val fragment: Fragment) :
    () -> ViewModel {
    /**
     * A missing provider throws IllegalStateException; a detached fragment makes requireActivity
     * throw, and an existing instance in the activity's store is returned without calling the
     * factory.
     */
    override fun invoke() = BroomInjector.provider()
        ?.let { provider ->
            ViewModelProvider(
                fragment.requireActivity(),
                PlayerFragmentPlaybackViewModelFactory(provider)
            )[PlaybackViewModel::class.java]
        }
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
