/*
 * Supplies the PlaybackViewModel scoped to the given fragment; repeated calls on one fragment
 * return the stored instance, and the factory runs only for the first.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import di.AppComponent
import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import playback.PlaybackViewModel

class LazyPlaybackViewModel(private val fragment: Fragment) : () -> PlaybackViewModel {
    override operator fun invoke(): PlaybackViewModel {
        val appComponent = BroomInjector.getAppComponent()
        if (appComponent != null) {
            return ViewModelProvider(
                fragment,
                PlaybackViewModelFactory(appComponent)
            )[PlaybackViewModel::class.java]
        }
        // Thrown whenever BroomInjector has no AppComponent, because no factory can be built
        // without it.
        throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    class PlaybackViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        /**
         * modelClass is ignored: this factory only ever builds the playback view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.getViewModelComponent().playbackViewModel() as T
        }
    }
}
