package nl.norvovo.mobile.presentation.ui.player.v2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsViewModel
import cast.CastSubtitlesPresenter
import chapter.ChapterViewModel
import component.AppComponent
import component.BroomInjector
import component.ViewModelComponent
import liveonly.LiveOnlyViewModel
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.menu.model.NavigateEvent
import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessageSubtitlesStatus
import nl.norvovo.mobile.presentation.ui.player.components.model.SeriesShortcutDisplay
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextDisplay
import nl.norvovo.mobile.presentation.ui.player.v2.model.PlayerDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.shared.domain.preferences.model.FeatureFeedbackAction
import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig
import player.PlayerPresenter
import playerdisplay.PlayerDisplayViewModel

class PlayerFragment : Fragment() {

    /**
     * Each Ref below is a callable object holding a strong reference to its receiver, so whatever
     * keeps the callback also keeps that receiver alive.
     */
    private class TickleRef(private val receiver: PlayerFragment) : (Unit) -> Unit {
        override fun invoke(p0: Unit) = receiver.onTickle(p0)
    }

    /**
     * Unlike most refs here, this one and SeasonSelectedRef forward to a presenter rather than to
     * the fragment.
     */
    private class CastSubtitlesStatusRef(private val receiver: CastSubtitlesPresenter) : (CastMessageSubtitlesStatus) -> Unit {
        override fun invoke(p0: CastMessageSubtitlesStatus) = receiver.onCastSubtitlesStatus(p0)
    }

    private class CastContentRef(private val receiver: PlayerFragment) : (PlayConfig) -> Unit {
        override fun invoke(p0: PlayConfig) = receiver.onCastContentChanged(p0)
    }

    private class SeriesShortcutRef(private val receiver: PlayerFragment) : (SeriesShortcutDisplay) -> Unit {
        override fun invoke(p0: SeriesShortcutDisplay) = receiver.onSeriesShortcutDisplay(p0)
    }

    private class SeasonSelectedRef(private val receiver: PlayerPresenter) : (Int) -> Unit {
        override fun invoke(p0: Int) = receiver.onSeasonSelected(p0)
    }

    private class PlayNextEpgRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
        override fun invoke(p0: PlayNextDisplay) = receiver.onPlayNextEpgDisplay(p0)
    }

    private class PlayNextVodRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
        override fun invoke(p0: PlayNextDisplay) = receiver.onPlayNextVodDisplay(p0)
    }

    private class NavigateEventRef(private val receiver: PlayerFragment) : (NavigateEvent) -> Unit {
        override fun invoke(p0: NavigateEvent) = receiver.navigate(p0)
    }

    private class CastSubtitlesRequestRef(private val receiver: PlayerFragment) : (Unit) -> Unit {
        override fun invoke(p0: Unit) = receiver.onRequestCastSubtitlesStatus(p0)
    }

    private class SubtitlesRef(private val receiver: PlayerFragment) : (String?) -> Unit {
        override fun invoke(p0: String?) = receiver.onSubtitles(p0)
    }

    private class QualityTypeRef(private val receiver: PlayerFragment) : (QualityType) -> Unit {
        override fun invoke(p0: QualityType) = receiver.onQualityType(p0)
    }

    private class FeatureFeedbackActionRef(private val receiver: PlayerFragment) : (FeatureFeedbackAction) -> Unit {
        override fun invoke(p0: FeatureFeedbackAction) = receiver.onFeatureFeedbackAction(p0)
    }

    private class FullscreenTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onFullscreenTooltipShown(p0)
    }

    private class LiveOnlyTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onLiveOnlyPlayerTooltipShown(p0)
    }

    private class VodTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onVodPlayerTooltipShown(p0)
    }

    private class LivePlayerHudTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onLivePlayerHudTooltipShown(p0)
    }

    private class PlayerDisplayRef(private val receiver: PlayerFragment) : (PlayerDisplay) -> Unit {
        override fun invoke(p0: PlayerDisplay) = receiver.onPlayerDisplay(p0)
    }

    private class EpisodesRef(private val receiver: PlayerFragment) : (VideoDisplay) -> Unit {
        override fun invoke(p0: VideoDisplay) = receiver.onEpisodes(p0)
    }

    /**
     * A stateless singleton that is itself the (View) -> binding function through delegation, so
     * it can be passed wherever such a lambda is expected.
     */
    private object PlayerBindingFactory : (View) -> FragmentPlayerV2Binding by FragmentPlayerV2Binding::bind

    private class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        /**
         * Arguments are read on each invoke, not at construction, so calling this before arguments
         * are set throws IllegalStateException naming the fragment.
         */
        override fun invoke(): Bundle = checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
    }

    // Each provider resolves its view model through the component held by the injector.
    private class PlayerViewModelProvider(private val fragment: Fragment) : () -> ChapterViewModel {
        override fun invoke(): ChapterViewModel = run {
            // Fails fast with IllegalStateException instead of passing a null component on when
            // the injector has not been initialized.
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = ChapterViewModelFactory(appComponent)
            // The instance is kept in the fragment's ViewModelStore under the class name, so the
            // factory runs only on the first call. Later calls return the same ChapterViewModel
            // until that store is cleared. Calling this on a detached fragment throws.
            ViewModelProvider(fragment, factory)[ChapterViewModel::class.java]
        }

        private class ChapterViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            /**
             * The requested modelClass is ignored and a ChapterViewModel is always built. The
             * unchecked cast holds only because PlayerViewModelProvider asks for exactly that
             * class.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (appComponent.viewModelComponent() as ViewModelComponent).chapterViewModel() as T
            }
        }
    }

    private class VodViewModelProvider(private val fragment: Fragment) : () -> AnalyticsViewModel {
        override fun invoke(): AnalyticsViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = VodViewModelFactory(appComponent)
            // Only the first call reaches the factory; later calls reuse the stored
            // AnalyticsViewModel.
            ViewModelProvider(fragment, factory)[AnalyticsViewModel::class.java]
        }

        private class VodViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            /**
             * As with the chapter factory, modelClass is ignored; the cast holds only while the
             * provider requests AnalyticsViewModel.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (appComponent.viewModelComponent() as ViewModelComponent).analyticsViewModel() as T
            }
        }
    }

    private class LiveOnlyViewModelProvider(private val fragment: Fragment) : () -> LiveOnlyViewModel {
        override fun invoke(): LiveOnlyViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = LiveOnlyViewModelFactory(appComponent)
            // Only the first call reaches the factory; later calls reuse the stored
            // LiveOnlyViewModel.
            ViewModelProvider(fragment, factory)[LiveOnlyViewModel::class.java]
        }

        private class LiveOnlyViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (appComponent.viewModelComponent() as ViewModelComponent).liveOnlyViewModel() as T
            }
        }
    }

    private class PlayerDisplayViewModelProvider(private val fragment: Fragment) : () -> PlayerDisplayViewModel {
        override fun invoke(): PlayerDisplayViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = PlayerDisplayViewModelFactory(appComponent)
            // Only the first call reaches the factory; later calls reuse the stored
            // PlayerDisplayViewModel.
            ViewModelProvider(fragment, factory)[PlayerDisplayViewModel::class.java]
        }

        private class PlayerDisplayViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return (appComponent.viewModelComponent() as ViewModelComponent).playerDisplayViewModel() as T
            }
        }
    }

}
