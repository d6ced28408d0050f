/*
 * Turns a requested view model class into the instance the component builds, by matching the class
 * exactly against a fixed list. The component comes from a lambda that runs again on every create
 * call, not once when the factory is built. A class that is not in the list goes to the fallback
 * factory. If there is no fallback, create throws. The fromInjector form reads the holder only
 * when a view model is first asked for, so the factory can be made before the injector is set up.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics5.AnalyticsViewModel
import app.refresh.RefreshViewModel
import app.tvmode.TvModeTooltipViewModel
import app.ui.player.PlayerViewModel
import app.ui.player.PlayerStreamViewModel
import component.BroomComponent
import component.ComponentHolder
import content.ContentViewModel
import cymefen.ZapperViewModel
import nl.norvovo.tv.presentation.ui.home.HomeViewModel
import player.overlay.PlayerOverlayViewModel
import player.session.PlayerHeartbeatController
import subtitles.SubtitlesViewModel
import ui.start.NavigationViewModel
import upnext.PlayNextViewModel

/**
 * The player screen asks for its view models by class alone (`ViewModelProvider(this)[X]`): this
 * factory, the screen's and the activity's default, builds each from the component; the
 * activity's other view models come from its own default ([fallback]).
 */
class PlayerScreenViewModelFactory(
    private val fallback: ViewModelProvider.Factory?,
    private val component: () -> BroomComponent,
) : ViewModelProvider.Factory {
    /**
     * The when yields a value without a known type, so the cast to T is unchecked. It holds only
     * if each component method returns an instance of the class it is paired with.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Each branch calls component() on its own, so one create call runs the lambda exactly
        // once, whichever branch is chosen.
        PlayerViewModel::class.java -> component().playerViewModel()
        PlayerStreamViewModel::class.java -> component().playerStreamViewModel()
        SubtitlesViewModel::class.java -> component().subtitlesViewModel()
        PlayNextViewModel::class.java -> component().playNextViewModel()
        PlayerOverlayViewModel::class.java -> component().playerOverlayViewModel()
        ZapperViewModel::class.java -> component().zapperViewModel()
        AnalyticsViewModel::class.java -> component().analyticsViewModel()
        NavigationViewModel::class.java -> component().navigationViewModel()
        TvModeTooltipViewModel::class.java -> component().tvModeTooltipViewModel()
        PlayerHeartbeatController::class.java -> component().playerHeartbeatController()
        HomeViewModel::class.java -> component().homeViewModel()
        ContentViewModel::class.java -> component().contentViewModel()
        RefreshViewModel::class.java -> component().refreshViewModel()
        else -> fallback?.create(modelClass)
            ?: throw IllegalArgumentException("No view model for ${modelClass.name} in the player screen")
    } as T

    companion object {
        /** Over the component the injector holds (it throws until the injector is initialized). */
        fun fromInjector(fallback: ViewModelProvider.Factory? = null) = PlayerScreenViewModelFactory(fallback) {
            // Both cases throw the same exception: a holder with no component, and a component
            // whose get() returns null.
            ComponentHolder.component?.get()
                ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }
}
