/*
 * Drives the video player screen. It reads what to play from navigation arguments, hands a
 * PlayConfig to a set of activity-scoped view models, and renders what they publish into the
 * player view, the overlay, the play-next card, tooltips, the episode list or an embedded EPG, and
 * the detail panel under the player. Control runs in a loop: startPlayback clears the per-content
 * fields and resets the view models, and the detail and stream states they publish fill
 * detailConfig and streamDisplay. Player events such as progress, live changes and reloads then
 * derive a new PlayConfig that goes back into startPlayback. screenSize is resolved in
 * onViewCreated before observers are registered, so episodes, seasons and the EPG are observed on
 * phones only, and every view access goes through the nullable binding, so callbacks that arrive
 * without a view do nothing.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import analytics.AnalyticsEvent
import analytics.Dimension
import analytics.ScreenName
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import bitrate.BitrateInfo
import cast.CastDevice
import cast.CastRequest
import chaptering.ChaptersViewModel
import chapters.ListingEvent
import chapters.indexAtPosition
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import com.google.android.material.appbar.AppBarLayout
import controls.QualityViewModel
import decoration.EpisodeItemDecoration
import destinations.Destination
import detail.ContentInfo
import detail.DetailUiConfig
import detail.StreamDisplay
import detailstate.DetailState
import device.Size
import device.SizeResolver
import display.PlayerDisplayViewModel
import entitlement.ContentAccess
import epg.EpgItem
import episodes.Episode
import episodes.EpisodesState
import events.BackClicked
import events.CastClicked
import events.DetailsClicked
import events.InfoClicked
import events.LiveRestartToggled
import events.LiveUnavailable
import events.OfflineUnavailable
import events.OptionsClicked
import events.PlayerUiEvent
import events.QualityMenuClosed
import events.QualityMenuOpened
import events.SettingsClicked
import events.SkipBackwardClicked
import events.SkipForwardClicked
import events.TooltipShown
import events.TooltipsHidden
import extensions.getColorFromAttr
import app.extensions2.hideKeyboard
import extensions.loadImage
import extensions.loadLogo
import extensions.observeEvent
import extensions.observeValue
import app.extensions2.viewBinding
import java.util.concurrent.TimeUnit
import logging.Logger
import media.ContentType
import menus.OptionsMenu
import navigator.NavigationViewModel
import nextup.PlayNextItem
import nextup.PlayNextState
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV2Binding
import nl.norvovo.mobile.presentation.ui.components.view.xml.ChevronToggleButtonView
import nl.norvovo.mobile.presentation.ui.components.view.xml.TagView
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgFragment
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.PlayerAppBarBehavior
import nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView
import nl.norvovo.mobile.presentation.ui.player.v2.view.PlayerUiView
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.domain.player.v2.model.DetailUi
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.player.v2.PlayerWrapper
import options.PlayerOptionsViewModel
import orientation.Orientation
import origin.ShortcutSource
import overlay.PlayerState
import player.ActionModel
import player.PlayerProgressViewModel
import player.PlayerScreenViewModel
import player.PlayerVodViewModel
import playerevent.PlayerEvent
import playerstate.PlayerStateViewModel
import playertracking.PlayerTrackerViewModel
import playback.PlayerProgress
import playback.StartPosition
import playback.StreamType
import nextup.PlayNextModel
import popup.OptionsPopupViewModel
import quality.QualityOptions
import selection.ItemSelectorViewModel
import selector.ItemSelection
import series.TagModel
import session.SessionViewModel
import settings.PlayerSettingsViewModel
import share.ShareViewModel
import shortcut.SeriesShortcutState
import stream.StreamState
import stream.StreamViewModel
import streamstate.StreamEvent
import subscription.AccountAction
import tabs.HomeSection
import tooltip.TooltipViewModel
import tooltips.SessionEvent
import tooltips.Tooltip
import tracker.AnalyticsViewModel
import tracking.TrackingSource
import uimodel.Broadcaster
import uimodel.Notification
import uimodel.Tag
import upnext.PlayNextViewModel
import viewutils.fadeIn
import viewutils.fadeOut
import viewutils.toCoordinates
import viewutils.vibrate
import watchlist.WatchlistButtonState
import watchlist.WatchlistResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import cast.CastSubtitlesPresenter
import chapter.ChapterViewModel
import component.AppComponent
import component.BroomInjector
import liveonly.LiveOnlyViewModel
import nl.norvovo.mobile.presentation.ui.menu.model.NavigateEvent
import nl.norvovo.mobile.presentation.ui.player.components.cast.model.CastMessageSubtitlesStatus
import nl.norvovo.mobile.presentation.ui.player.components.model.SeriesShortcutDisplay
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import nl.norvovo.mobile.presentation.ui.player.components.playnext.model.PlayNextDisplay
import nl.norvovo.mobile.presentation.ui.player.v2.model.PlayerDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.shared.domain.preferences.model.FeatureFeedbackAction
import player.PlayerPresenter

/**
 * Per-content state lives in mutable fields that startPlayback clears together, so those fields
 * only ever describe the content started most recently.
 */
class PlayerFragment :
    BaseFragment(R.layout.fragment_player_v2),
    PlayNextModel {

    /**
     * Function object handed to setTickleListener in setupListeners; each tickle reaches onTickle,
     * which reports a user interaction to the tooltip view model.
     */
    private class TickleRef(private val receiver: PlayerFragment) : (Unit) -> Unit {
        override fun invoke(p0: Unit) = receiver.onTickle(p0)
    }

    /**
     * Wraps a CastSubtitlesPresenter rather than the fragment, so invoking it passes the status
     * straight to that presenter's onCastSubtitlesStatus.
     */
    private class CastSubtitlesStatusRef(private val receiver: CastSubtitlesPresenter) : (CastMessageSubtitlesStatus) -> Unit {
        override fun invoke(p0: CastMessageSubtitlesStatus) = receiver.onCastSubtitlesStatus(p0)
    }

    /**
     * Routes a cast PlayConfig through onCastContentChanged into onCastPlayConfig, which narrows
     * restart streams to live while casting before starting playback.
     */
    private class CastContentRef(private val receiver: PlayerFragment) : (PlayConfig) -> Unit {
        override fun invoke(p0: PlayConfig) = receiver.onCastContentChanged(p0)
    }

    /**
     * Forwards a SeriesShortcutDisplay to onSeriesShortcutDisplay, which maps its Visible,
     * Placeholder and Hidden cases onto the shortcut view.
     */
    private class SeriesShortcutRef(private val receiver: PlayerFragment) : (SeriesShortcutDisplay) -> Unit {
        override fun invoke(p0: SeriesShortcutDisplay) = receiver.onSeriesShortcutDisplay(p0)
    }

    /**
     * Built in observeViewModels around a PlayerPresenter made from
     * playerDisplayViewModel::onSeasonSelected; each picked season index goes to that presenter's
     * onSeasonSelected.
     */
    private class SeasonSelectedRef(private val receiver: PlayerPresenter) : (Int) -> Unit {
        override fun invoke(p0: Int) = receiver.onSeasonSelected(p0)
    }

    /**
     * Any display other than Visible hides the play-next card through onPlayNextEpgDisplay;
     * Visible shows the EPG variant.
     */
    private class PlayNextEpgRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
        override fun invoke(p0: PlayNextDisplay) = receiver.onPlayNextEpgDisplay(p0)
    }

    /**
     * Same mapping as the EPG reference, but Visible shows the VOD card, whose play action runs
     * playNext.
     */
    private class PlayNextVodRef(private val receiver: PlayerFragment) : (PlayNextDisplay) -> Unit {
        override fun invoke(p0: PlayNextDisplay) = receiver.onPlayNextVodDisplay(p0)
    }

    /**
     * Calls the NavigateEvent overload of navigate; overload resolution picks it by parameter
     * type, not the Destination overload.
     */
    private class NavigateEventRef(private val receiver: PlayerFragment) : (NavigateEvent) -> Unit {
        override fun invoke(p0: NavigateEvent) = receiver.navigate(p0)
    }

    /**
     * Ends in onTracksRefreshed, so a cast subtitles status request only refreshes the player
     * view's tracks.
     */
    private class CastSubtitlesRequestRef(private val receiver: PlayerFragment) : (Unit) -> Unit {
        override fun invoke(p0: Unit) = receiver.onRequestCastSubtitlesStatus(p0)
    }

    /**
     * A null subtitle is passed on unchanged to the options view model.
     */
    private class SubtitlesRef(private val receiver: PlayerFragment) : (String?) -> Unit {
        override fun invoke(p0: String?) = receiver.onSubtitles(p0)
    }

    private class QualityTypeRef(private val receiver: PlayerFragment) : (QualityType) -> Unit {
        override fun invoke(p0: QualityType) = receiver.onQualityType(p0)
    }

    /**
     * Turns a feedback action into an info message on the player view using the action's message.
     */
    private class FeatureFeedbackActionRef(private val receiver: PlayerFragment) : (FeatureFeedbackAction) -> Unit {
        override fun invoke(p0: FeatureFeedbackAction) = receiver.onFeatureFeedbackAction(p0)
    }

    /**
     * The Boolean becomes the hide flag of updateTooltip: true dismisses the fullscreen tooltip,
     * false tries to show it.
     */
    private class FullscreenTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onFullscreenTooltipShown(p0)
    }

    private class LiveOnlyTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onLiveOnlyPlayerTooltipShown(p0)
    }

    /**
     * Passing false may also lead to the chapters tooltip later, since hiding the VOD tooltip
     * requests it.
     */
    private class VodTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onVodPlayerTooltipShown(p0)
    }

    private class LivePlayerHudTooltipShownRef(private val receiver: PlayerFragment) : (Boolean) -> Unit {
        override fun invoke(p0: Boolean) = receiver.onLivePlayerHudTooltipShown(p0)
    }

    /**
     * Writes only the title and subtitle of the info panel; other panel fields are set by
     * showDetailContent.
     */
    private class PlayerDisplayRef(private val receiver: PlayerFragment) : (PlayerDisplay) -> Unit {
        override fun invoke(p0: PlayerDisplay) = receiver.onPlayerDisplay(p0)
    }

    private class EpisodesRef(private val receiver: PlayerFragment) : (VideoDisplay) -> Unit {
        override fun invoke(p0: VideoDisplay) = receiver.onEpisodes(p0)
    }

    /**
     * Singleton function object whose invoke is delegated to FragmentPlayerV2Binding::bind,
     * turning the fragment's root view into its binding.
     */
    private object PlayerBindingFactory : (View) -> FragmentPlayerV2Binding by FragmentPlayerV2Binding::bind

    private class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        /**
         * checkNotNull throws IllegalStateException with the message below when arguments are
         * null, so callers get a Bundle or an exception, never null.
         */
        override fun invoke(): Bundle = checkNotNull(fragment.arguments) {
            "Fragment $fragment has null arguments"
        }
    }

    // Each provider resolves its view model through the component held by the injector.
    private class PlayerViewModelProvider(private val fragment: Fragment) : () -> ChapterViewModel {
        /**
         * run only scopes the block; its result is the last expression, the view model looked up
         * in the fragment's store. checkNotNull fails fast with IllegalStateException when the
         * injector has no component.
         */
        override fun invoke(): ChapterViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            // The store calls the factory only when it holds no ChapterViewModel yet; later
            // invocations return the stored instance.
            val factory = ChapterViewModelFactory(appComponent)
            ViewModelProvider(fragment, factory)[ChapterViewModel::class.java]
        }

        /**
         * Ignores modelClass and returns the chapter view model from the component; the unchecked
         * cast holds because the provider only asks for ChapterViewModel::class.java.
         */
        private class ChapterViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return appComponent.viewModelComponent().chapterViewModel() as T
            }
        }
    }

    /**
     * Resolves an AnalyticsViewModel keyed in the given fragment's store; the analytics field
     * below uses the activity's store, so the two are separate instances.
     */
    private class VodViewModelProvider(private val fragment: Fragment) : () -> AnalyticsViewModel {
        override fun invoke(): AnalyticsViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = VodViewModelFactory(appComponent)
            ViewModelProvider(fragment, factory)[AnalyticsViewModel::class.java]
        }

        /**
         * Same pattern as the chapter factory: the requested class is ignored and the component's
         * analytics view model is returned.
         */
        private class VodViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return appComponent.viewModelComponent().analyticsViewModel() as T
            }
        }
    }

    /**
     * Keyed in the fragment's store, so the instance lives as long as that fragment and is not
     * shared with other screens of the activity.
     */
    private class LiveOnlyViewModelProvider(private val fragment: Fragment) : () -> LiveOnlyViewModel {
        override fun invoke(): LiveOnlyViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = LiveOnlyViewModelFactory(appComponent)
            ViewModelProvider(fragment, factory)[LiveOnlyViewModel::class.java]
        }

        private class LiveOnlyViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return appComponent.viewModelComponent().liveOnlyViewModel() as T
            }
        }
    }

    /**
     * Resolves a PlayerDisplayViewModel keyed in the fragment; the playerDisplayViewModel field
     * below is keyed in the activity, so the two are separate instances.
     */
    private class PlayerDisplayViewModelProvider(private val fragment: Fragment) : () -> PlayerDisplayViewModel {
        override fun invoke(): PlayerDisplayViewModel = run {
            val appComponent = checkNotNull(BroomInjector.get()) {
                "BroomInjector is not initialized, please call BroomInjector.initialize() first."
            }

            val factory = PlayerDisplayViewModelFactory(appComponent)
            ViewModelProvider(fragment, factory)[PlayerDisplayViewModel::class.java]
        }

        private class PlayerDisplayViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return appComponent.viewModelComponent().playerDisplayViewModel() as T
            }
        }
    }


    /**
     * Nullable: the delegate yields null while no view exists, which is why every method reaches
     * views through binding?. and does nothing without one.
     */
    private val binding: FragmentPlayerV2Binding? by viewBinding(FragmentPlayerV2Binding::bind)
    /**
     * Navigation arguments, read from the fragment's arguments on first access; loadArguments in
     * onViewCreated is the first reader.
     */
    private val args: ActionModel by navArgs()

    /**
     * Every view model below is keyed in the activity's store, so other screens of the same
     * activity share these instances and their state. Each is resolved on first use, which needs
     * an attached activity; requireActivity throws otherwise.
     */
    private val playerVodViewModel: PlayerVodViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerVodViewModel::class.java]
    }
    private val playerDisplayViewModel: PlayerDisplayViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerDisplayViewModel::class.java]
    }
    private val streamViewModel: StreamViewModel by lazy {
        ViewModelProvider(requireActivity())[StreamViewModel::class.java]
    }
    private val qualityViewModel: QualityViewModel by lazy {
        ViewModelProvider(requireActivity())[QualityViewModel::class.java]
    }
    private val playNextViewModel: PlayNextViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayNextViewModel::class.java]
    }
    private val playerViewModel: PlayerScreenViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerScreenViewModel::class.java]
    }
    private val tooltipViewModel: TooltipViewModel by lazy {
        ViewModelProvider(requireActivity())[TooltipViewModel::class.java]
    }
    private val chromecastViewModel: OptionsPopupViewModel by lazy {
        ViewModelProvider(requireActivity())[OptionsPopupViewModel::class.java]
    }
    private val playerOptionsViewModel: PlayerOptionsViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerOptionsViewModel::class.java]
    }
    private val navigationEvents: NavigationViewModel by lazy {
        ViewModelProvider(requireActivity())[NavigationViewModel::class.java]
    }
    private val playerStateViewModel: PlayerStateViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerStateViewModel::class.java]
    }
    private val itemSelectorViewModel: ItemSelectorViewModel by lazy {
        ViewModelProvider(requireActivity())[ItemSelectorViewModel::class.java]
    }
    private val shareViewModel: ShareViewModel by lazy {
        ViewModelProvider(requireActivity())[ShareViewModel::class.java]
    }
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }
    private val analytics: AnalyticsViewModel by lazy {
        ViewModelProvider(requireActivity())[AnalyticsViewModel::class.java]
    }
    private val playerSettings: PlayerSettingsViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerSettingsViewModel::class.java]
    }
    private val playerTracker: PlayerTrackerViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerTrackerViewModel::class.java]
    }
    private val chaptersViewModel: ChaptersViewModel by lazy {
        ViewModelProvider(requireActivity())[ChaptersViewModel::class.java]
    }
    private val playerProgressViewModel: PlayerProgressViewModel by lazy {
        ViewModelProvider(requireActivity())[PlayerProgressViewModel::class.java]
    }
    private val sessionViewModel: SessionViewModel by lazy {
        ViewModelProvider(requireActivity())[SessionViewModel::class.java]
    }
    private val subtitlesViewModel: viewmodel.SubtitleViewModel by lazy {
        ViewModelProvider(requireActivity())[viewmodel.SubtitleViewModel::class.java]
    }
    private val seasonPicks: viewmodels.SelectionViewModel by lazy {
        ViewModelProvider(requireActivity())[viewmodels.SelectionViewModel::class.java]
    }

    /**
     * Builds the episode list models; its adapter is installed in setupEpisodeList, and because it
     * outlives a view its build listener is removed in onDestroyView.
     */
    private val videoRowController = VideoRowController()
    /**
     * The PlayConfig last loaded or started; null until loadArguments or startPlayback sets it,
     * and after a deeplink it stays null until a config is started.
     */
    private var config: PlayConfig? = null
    /**
     * PHONE until resolveScreenSize runs; phone-only observers, layout and isFullscreen all read
     * the resolved value.
     */
    private var screenSize = Size.PHONE
    /**
     * -1 means no pending scroll; a selected episode index waits here until the next model build
     * consumes it.
     */
    private var initialIndex: Int = -1
    /**
     * streamDisplay, detailConfig, fullContent and playerProgress describe the current content
     * only; startPlayback sets all four back to null.
     */
    private var streamDisplay: StreamDisplay? = null
    private var detailConfig: DetailUiConfig? = null
    private var fullContent: ContentInfo? = null
    /**
     * Holds the content's chapters, assigned in showFullContent; empty means no chapters tooltip
     * and no next-chapter check on progress.
     */
    private var episodes: List<ListingEvent> = emptyList()
    private var playerProgress: PlayerProgress? = null
    /**
     * Last overlay state taken from the stream; onResume refreshes the overlay when it is Error,
     * and onOverlayDismissed returns it to Hidden.
     */
    private var playerState: PlayerState = PlayerState.Hidden
    /**
     * Set by showError, cleared by startPlayback and onStopWatching. While true, a Hidden stream
     * state does not bring the player UI back, so an error overlay stays in place.
     */
    private var chapterTooltipShown = false
    /**
     * Kept so the next toast cancels the one still showing instead of queuing behind it.
     */
    private var toast: Toast? = null
    /**
     * Taken from the app bar in setupAppBarBehavior and put back by updateAppBarLayout when the
     * bar stops filling the screen; null when the layout's behavior is not a PlayerAppBarBehavior.
     */
    private var appBarBehavior: PlayerAppBarBehavior? = null

    // Scrolls the episode list to the selected episode once its models are built
    private val modelBuildListener = OnModelBuildFinishedListener {
        // Runs after every model build but scrolls only when initialIndex holds an index, then
        // sets it back to -1 so later builds such as appends keep the user's position. With a
        // selected index of 4 the list puts item 4 at the left-margin dimension from its start.
        binding?.let { binding ->
            val manager = binding.epoxyEpisodeList.layoutManager as LinearLayoutManager
            val index = initialIndex
            if (index >= 0) {
                manager.scrollToPositionWithOffset(index, resources.getDimensionPixelSize(R.dimen.video_margin_left))
                initialIndex = -1
            }
        }
    }

    /**
     * Decides whether the user may drag the app bar. Without a child fragment dragging is always
     * allowed. With one, dragging is allowed only when the EPG's top state matches the bar state:
     * at the top and collapsed, or below the top and expanded, with a missing behavior counted as
     * collapsed. EPG at the top with an expanded bar returns false.
     */
    private val dragCallback = object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            if (binding != null && hasEpgFragment()) {
                return isEpgAtTop() == (appBarBehavior?.isCollapsed() ?: true)
            }
            return true
        }
    }

    /**
     * Must run after resolveScreenSize, since both the size handed to the player view and
     * isFullscreen read screenSize. Fullscreen is only switched on here; onConfigurationChanged
     * switches it both ways.
     */
    private fun setupPlayerFragmentLayout() {
        binding?.let { it.playerUiView.setScreenSize(screenSize) }
        if (isFullscreen()) binding?.playerUiView?.setFullscreen(true)
    }

    private fun handlePlayerEvent(event: PlayerEvent) {
        // Events that arrive before resume or after pause are dropped whole, including the tracker
        // call at the end, so nothing reacts to the player while the screen is not resumed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        when (event) {
            is PlayerEvent.TracksChanged -> onTracksChanged(event)
            is PlayerEvent.AudioChanged -> onAudioChanged(event)
            is PlayerEvent.ProgressChanged -> onProgressChanged(event)
            is PlayerEvent.PlaybackFinished -> playNextFromQueue()
            is PlayerEvent.LiveStateChanged -> onLiveStateChanged(event.isLive)
            is PlayerEvent.StreamInfoChanged -> onStreamInfoChanged(
                event.reload,
                event.isSeekable,
                event.fromStart,
                event.audioTracks,
                event.subtitleTracks,
                event.language,
            )
            is PlayerEvent.Ready -> playerOptionsViewModel.onPlayerReady()
            is PlayerEvent.UserInteraction -> tooltipViewModel.onUserInteraction()
            is PlayerEvent.SubtitleChanged -> playerOptionsViewModel.onSubtitleChanged(event.subtitle)
            is PlayerEvent.Error -> onPlayerError(event)
            is PlayerEvent.Warning -> onPlayerWarning(event)
            else -> {}
        }
        // Each event that passes the resume check reaches the tracker after its own handler,
        // including event types the when ignores.
        playerTracker.onPlayerEvent(event)
    }

    private fun setupEpisodeList() {
        // Click listeners are set before the adapter is attached, so the first models built
        // already carry them; the build listener is only added when a view exists.
        videoRowController.setOptionsClickListener(::handleOptionsClicked)
        videoRowController.setItemClickListener(::onEpisodeClicked)
        binding?.let {
            it.epoxyEpisodeList.adapter = videoRowController.adapter
            videoRowController.addModelBuildListener(modelBuildListener)
        }
    }

    private fun updateStreamState(state: StreamState) {
        val overlayState = state.overlayState
        // Stored before anything else, so onResume can later refresh an Error overlay even if the
        // steps below change nothing.
        playerState = overlayState
        // Only Error and OverlayStopped send analytics, with the title, subtitle and dimensions
        // the player view holds at that moment.
        when (overlayState) {
            PlayerState.Error -> analytics.track(
                AnalyticsEvent.Player.ErrorShown(getTitleText(), getSubtitleText(), *getCustomDimensions()),
            )
            PlayerState.OverlayStopped -> analytics.track(
                AnalyticsEvent.Player.OverlayShown(getTitleText(), getSubtitleText(), *getCustomDimensions()),
            )
            else -> {}
        }

        // Hidden shows the player UI unless showError raised chapterTooltipShown; every other
        // state pauses playback and shows the overlay through showOverlayState.
        when (overlayState) {
            is PlayerState.Hidden -> if (!chapterTooltipShown) showPlayerUi()
            else -> showOverlayState(overlayState)
        }
        // Only a Playing state updates the stream display; its live flag comes from the current
        // PlayConfig and is false when there is none.
        if (state is StreamState.Playing) {
            binding?.playerUiView?.setStreamDisplay(state.display, getCurrentPlayConfig()?.isLive == true)
            // The loaded stream's subtitle tracks: the profile's setting picks the one shown.
            binding?.playerUiView?.player?.source?.let { subtitlesViewModel.updateSubtitles(it.availableSubtitleTracks, it.selectedSubtitleTrack?.id) }
        }
    }

    private fun setupEpisodeScrollListener() {
        binding?.let {
            val manager = it.epoxyEpisodeList.layoutManager as LinearLayoutManager
            // Reports the first visible position on every scroll callback, programmatic scrolls
            // from the build listener included; LinearLayoutManager gives -1 when no item is
            // visible.
            it.epoxyEpisodeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    playerDisplayViewModel.onEpisodeScrolled(manager.findFirstVisibleItemPosition())
                }
            })
        }
    }

    private fun onAudioChanged(event: PlayerEvent.AudioChanged) {
        playerOptionsViewModel.onAudioChanged(event)
    }

    private fun setupListeners() {
        // Without a view nothing is wired, and playerViewModel.attach is skipped as well.
        val binding = binding ?: return
        // The info toggle drives the metadata panel and through it the app bar layout; see
        // onInfoToggleChanged.
        binding.infoToggle.onButtonStateChanged = { state -> onInfoToggleChanged(state) }
        binding.seriesShortcut.itemClickListener = { onSeriesClicked(it) }
        binding.seasonSelector.setOnClickListener { onSeriesShortcutClicked() }
        playerViewModel.attach(viewLifecycleOwner, binding.playerUiView, binding.playerUiView.playerContainer)
        binding.playerOverlayView.setLoginListener(::onAccountAction)
        binding.playerOverlayView.setPinListener(streamViewModel::onPinEntered)
        binding.playerOverlayView.setContinueWatchingListener(::onContinueWatching)
        binding.playerOverlayView.setStopWatchingListener(::onStopWatching)
        binding.playerOverlayView.setMissingSubscriptionFeatureCtaClickListener(::onSubscriptionClicked)
        binding.playerOverlayView.setCastOverrideListener(streamViewModel::onCastOverride)
        binding.playerOverlayView.setRetryListener(::retry)
        binding.playNextView.setPlayNextVodListener { playNextFromQueue() }
        binding.playNextView.setPlayNextEpgListener(::onPlayNextEpg)
        binding.playNextView.setStopWatchingListener(::dismissPlayNext)
        binding.playerUiView.setPlayerListener(::onBackClicked)
        binding.playerUiView.setUiListener(::handleUiEvent)
        binding.playerUiView.setTickleListener(TickleRef(this))
        binding.playerUiView.setOnShowListener(playerDisplayViewModel::onControlsShown)
        binding.playerUiView.setOnHideListener(playerDisplayViewModel::onControlsHidden)
        // Sharing needs detailConfig; the series id is taken only when the stream's access is a
        // series, otherwise null is passed.
        binding.shareButton.setOnClickListener {
            detailConfig?.let { detail ->
                val access = streamDisplay?.access as? ContentAccess.Series
                share(access?.seriesId, detail)
            }
        }
        // Tapping a chapter in the info panel seeks the player directly, bypassing the chapters
        // view model and its analytics event.
        binding.infoChapters.onClick = { _, chapter -> binding.playerUiView.seekToChapter(chapter) }
    }

    private fun onProgressChanged(event: PlayerEvent.ProgressChanged) {
        // Progress comes in milliseconds and toSeconds truncates: duration 600000 and position
        // 595500 leave 4500 ms remaining, which becomes 4.
        val progress = event.progress
        // Kept for getResumePosition and retry's live-edge check until startPlayback clears it.
        playerProgress = progress
        val unit = TimeUnit.MILLISECONDS
        val position = unit.toSeconds(progress.position)
        val duration = unit.toSeconds(progress.duration)
        val remaining = unit.toSeconds(progress.duration - progress.position)
        // Tooltips get progress even during ads, but only once a stream display is known.
        streamDisplay?.streamType?.let { streamType ->
            tooltipViewModel.onProgress(streamType, progress)
        }
        // Ad progress moves neither play-next, the countdown nor the stream view model.
        if (!progress.isAd) {
            if (getCurrentPlayConfig() != null) {
                playNextViewModel.onProgress(position, duration)
            }
            // The countdown covers the last six seconds: each tick with 6 or fewer remaining
            // seconds, 0 included, is passed to the play-next view.
            if (remaining <= 6L) {
                binding?.let { it.playNextView.onCountdownTick(remaining.toInt()) }
            }
            streamViewModel.onProgress(position)
        }
        // The list here holds chapters. The next-chapter control turns off when the chapter at the
        // position is the last one, and stays unchanged when indexAtPosition yields no index.
        episodes.takeIf { it.isNotEmpty() }?.let { list ->
            list.indexAtPosition(progress.position)?.let { index ->
                binding?.playerUiView?.setHasNextChapter(index != list.lastIndex)
            }
        }
        // Settings and progress view models receive every tick, ads included.
        playerSettings.onProgress(progress)
        playerProgressViewModel.onProgress(progress)
    }

    private fun onTracksChanged(event: PlayerEvent.TracksChanged) {
        playerOptionsViewModel.onTracksChanged(event.qualities, event.audioTracks, event.subtitleTracks)
    }

    private fun loadArguments() {
        // With no deeplink, config is filled from the arguments now; with a deeplink it stays null
        // and the view model loads the deeplink instead.
        if (args.deeplink == null) {
            config = getCurrentPlayConfig()
        } else {
            args.deeplink?.let { playerViewModel.loadFromDeeplink(it) }
        }
    }

    private fun onContinueWatching() {
        // The view model is told even when config is null; playback only restarts when there is a
        // config.
        playerViewModel.onContinueWatching(getCustomDimensions())
        config?.let { startPlayback(it) }
    }

    private fun showEpisodesWithSelection(state: EpisodesState.Selected) {
        binding?.let {
            it.epgContainer.isVisible = false
            // An empty selection hides the list but leaves the error view, initialIndex and
            // decorations untouched.
            if (state.episodes.isEmpty()) {
                it.epoxyEpisodeList.isVisible = false
            } else {
                it.epoxyEpisodeList.isVisible = true
                it.episodesErrorView.isVisible = false
                // Set before setData, so the build that setData starts can scroll to the selected
                // episode.
                initialIndex = state.selectedIndex
                videoRowController.setData(state)
                resetEpisodeDecorations()
            }
        }
        updateAppBarLayout()
    }

    private fun hasProgramArguments(): Boolean {
        // Both ids are needed; createPlayConfigFromArgs allows restart streams only when this
        // holds.
        return args.programId != null && args.channelId != null
    }

    private fun handleUiEvent(event: PlayerUiEvent) {
        // Event types not listed fall to else and do nothing; the skip events only send analytics,
        // seeking is left to the player view.
        when (event) {
            is OptionsClicked -> openPlayerOptions(event.view)
            SettingsClicked -> onSettingsClicked()
            CastClicked -> onCastClicked()
            BackClicked -> onBackClicked()
            is InfoClicked -> onInfoClicked(event.view)
            DetailsClicked -> onDetailsClicked()
            is TooltipShown -> tooltipViewModel.onTooltipShown(event.tooltip)
            TooltipsHidden -> tooltipViewModel.onTooltipsHidden()
            SkipForwardClicked -> analytics.track(
                AnalyticsEvent.Player.SkipForward(getTitleText(), getSubtitleText(), *getCustomDimensions()),
            )
            SkipBackwardClicked -> analytics.track(
                AnalyticsEvent.Player.SkipBackward(getTitleText(), getSubtitleText(), *getCustomDimensions()),
            )
            QualityMenuOpened -> qualityViewModel.onMenuOpened()
            QualityMenuClosed -> qualityViewModel.onMenuClosed()
            is LiveRestartToggled -> onLiveRestartToggled(event.restart, event.isAllowed)
            LiveUnavailable -> showNotAvailableToast()
            // Both unavailable events report to the view model and replace any visible toast with
            // their own message.
            OfflineUnavailable -> showUnavailableToast()
            else -> {}
        }
    }

    private fun showEpisodesLoading() {
        // Loading and error states both keep the title and list visible and the EPG hidden; they
        // differ only in the error view.
        binding?.let {
            it.episodesTitle.isVisible = true
            it.epoxyEpisodeList.isVisible = true
            it.episodesErrorView.isVisible = false
            it.epgContainer.isVisible = false
        }
        updateAppBarLayout()
    }

    private fun isEpisodesHidden(): Boolean {
        // Returns false without a view; with one, the EPG container and the episode list must both
        // be gone.
        val binding = binding ?: return false
        return binding.epgContainer.isGone && binding.epoxyEpisodeList.isGone
    }

    private fun onPlayerWarning(event: PlayerEvent.Warning) {
        // Warnings are only logged at debug level; playback and the UI go on unchanged.
        Logger.debug("player warn ${event.message}")
    }

    private fun showEpisodesError(notification: Notification) {
        binding?.let {
            it.episodesTitle.isVisible = true
            it.epoxyEpisodeList.isVisible = true
            it.episodesErrorView.isVisible = true
            it.epgContainer.isVisible = false
            // The error view gets its notification after being made visible; the list stays
            // visible behind it.
            it.episodesErrorView.setNotification(notification)
        }
        updateAppBarLayout()
    }

    // True when the player header and the EPG container start at the same height on screen
    private fun isEpgAtTop(): Boolean {
        val binding = binding ?: return false
        // Only index 1, the vertical screen coordinate, is compared; a one-pixel difference
        // already counts as not at the top.
        val headerLocation = intArrayOf(0, 0)
        val epgLocation = intArrayOf(0, 0)
        binding.playerHeader.getLocationOnScreen(headerLocation)
        binding.epgContainer.getLocationOnScreen(epgLocation)
        return headerLocation[1] == epgLocation[1]
    }

    private fun onBitrateChanged(info: BitrateInfo) {
        // The dimensions go to analytics as a list here, unlike the spread arrays of the track
        // calls.
        analytics.trackBitrate(info, getCustomDimensions().toList())
        binding?.playerUiView?.setBitrate(info.bitrate)
    }

    private fun showEpisodes(state: EpisodesState.Loaded) {
        binding?.let {
            it.epoxyEpisodeList.isVisible = true
            it.epgContainer.isVisible = false
            it.episodesErrorView.isVisible = false
            videoRowController.setData(state)
            resetEpisodeDecorations()
        }
        updateAppBarLayout()
    }

    private fun hasEpgFragment(): Boolean {
        // Counts any child fragment; showEpg is what adds the child, so this stands for the EPG
        // being present.
        return childFragmentManager.fragments.size > 0
    }

    private fun onTracksRefreshed(unit: Unit) {
        binding?.playerUiView?.refreshTracks()
    }

    private fun appendEpisodes(state: EpisodesState.Appended) {
        // Appending leaves visibility and initialIndex alone, so the list keeps its scroll
        // position and the app bar is not recalculated.
        videoRowController.setData(state)
        resetEpisodeDecorations()
    }

    private fun onSubtitlesToggled(enabled: Boolean) {
        // Runs for every value the options view model publishes, so each delivery sends one on or
        // off event.
        subtitlesViewModel.onSubtitlesToggled(enabled)
        if (enabled) {
            analytics.track(AnalyticsEvent.Player.SubtitlesOn(*getCustomDimensions()))
        } else {
            analytics.track(AnalyticsEvent.Player.SubtitlesOff(*getCustomDimensions()))
        }
    }

    private fun onSeriesShortcutClicked() {
        // Analytics fire only when the shortcut has series details bound; the view model hears of
        // the click either way.
        binding?.seriesShortcut?.seriesDetail?.let { detail ->
            analytics.track(
                AnalyticsEvent.Detail.SeriesShortcutClicked(
                    detail.id,
                    Dimension.Screen(ScreenName.PLAYER.value),
                    Dimension.SeriesTitle(detail.title),
                    Dimension.SeriesId(detail.id),
                    Dimension.Genres(detail.genres),
                ),
            )
        }
        playerDisplayViewModel.onSeriesShortcutClicked()
    }

    // Lets the player fill the screen when neither episodes nor EPG are shown
    private fun updateAppBarLayout() {
        // Computed before the binding check: fullscreen always fills the screen, and so does a
        // screen whose episode list and EPG are both gone.
        val fillScreen = isEpisodesHidden() || isFullscreen()
        val binding = binding ?: return
        // Params of an unexpected type on either view stop the update with nothing changed.
        val contentParams = binding.collapsingContainer.layoutParams as? AppBarLayout.LayoutParams ?: return
        val appBarParams = binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        if (fillScreen) {
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Scroll flags of 0 keep the filled app bar from scrolling, and without a behavior it
            // cannot be dragged either.
            contentParams.scrollFlags = 0
            appBarParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            appBarParams.behavior = null
        } else {
            contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Chooses one of two fixed flag sets: the first when the detail content is shorter
            // than the player header, the second otherwise. Heights are from the last layout and
            // are 0 before the first one.
            contentParams.scrollFlags = if (binding.content.height < binding.playerHeader.height) 19 else 3
            appBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            appBarParams.behavior = appBarBehavior
        }
        // Assigning the params back requests a new layout, which mutating them alone would not.
        binding.appBarLayout.layoutParams = appBarParams
        binding.collapsingContainer.layoutParams = contentParams
    }

    private fun startCasting(request: CastRequest) {
        // Uses the view's wrapper when one exists. Otherwise a wrapper is built only to send the
        // request, with its UI disabled and its own cast control off; with no context nothing is
        // sent.
        val playerWrapper = binding?.playerUiView?.playerWrapper
        if (playerWrapper == null) {
            context?.let { context ->
                val viewConfig = PlayerViewConfig(UiConfig.Disabled)
                val playerConfig = PlayerConfig().apply {
                    remoteControlConfig.isCastEnabled = false
                }
                PlayerWrapper(context, viewConfig, playerConfig, false, {}, { false }).startCasting(request)
            }
        } else {
            playerWrapper.startCasting(request)
        }
    }

    private fun showItemSelector(selection: ItemSelection) {
        // The dialog gets the items and the selected index as its arguments.
        findNavController().navigate(
            R.id.action_player_to_item_selector,
            ItemSelectorDialogFragment.createArguments(selection.items, selection.selectedIndex),
        )
    }

    private fun updateLayoutParams() {
        val binding = binding ?: return
        val tooltipId = binding.chaptersTooltip.id
        // The picture's place on the screen, beside the tooltip: 16:9 of the width, or all of the screen in fullscreen.
        val playerId = R.id.player_area
        // Cloning the root's current constraints keeps everything else and changes only the player
        // ratio and the tooltip's vertical anchor.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        // A null ratio removes the 16:9 constraint, so the player area can fill the screen in
        // fullscreen.
        constraintSet.setDimensionRatio(playerId, if (isFullscreen()) null else "H,16:9")
        // Both vertical anchors are cleared first, so the tooltip never keeps the other
        // orientation's constraint.
        constraintSet.clear(tooltipId, ConstraintSet.TOP)
        constraintSet.clear(tooltipId, ConstraintSet.BOTTOM)
        // In portrait the tooltip hangs below the player; in landscape its bottom lines up with
        // the player's bottom.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            constraintSet.connect(tooltipId, ConstraintSet.TOP, playerId, ConstraintSet.BOTTOM)
        } else {
            constraintSet.connect(tooltipId, ConstraintSet.BOTTOM, playerId, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(binding.root)
    }

    private fun navigate(destination: Destination) {
        navigationEvents.navigate(destination)
    }

    private fun showWatchlistError(result: WatchlistResult.Failure) {
        binding?.let { it.playerErrorView.setNotification(result.notification) }
    }

    private fun onLiveRestartToggled(restart: Boolean, isAllowed: Boolean) {
        // Refused toggles change nothing. Otherwise on restarts from the beginning as a RESTART
        // stream and off goes back to LIVE at the live position; a null config also changes
        // nothing.
        if (!isAllowed) {
            return
        }
        config?.copy(
            streamTypes = listOf(if (restart) StreamType.RESTART else StreamType.LIVE),
            startPosition = if (restart) StartPosition.Beginning else StartPosition.Live,
            restart = restart,
        )?.let { startPlayback(it) }
    }

    private fun onSeriesClicked(detail: TagModel) {
        analytics.track(
            AnalyticsEvent.Detail.SeriesClicked(
                detail.id,
                "",
                Dimension.Screen(ScreenName.PLAYER.value),
                Dimension.SeriesTitle(detail.title),
                Dimension.SeriesId(detail.id),
                Dimension.Genres(detail.genres),
            ),
        )
        // Navigates to the series screen after tracking; playback here is not touched.
        navigationEvents.navigate(Destination.Series(detail.id))
    }

    private fun onPlayConfigChanged(config: PlayConfig) {
        // Each config the player view model publishes starts playback without marking it as new.
        startPlayback(config)
    }

    private fun handleSeriesShortcut(state: SeriesShortcutState) {
        when (state) {
            is SeriesShortcutState.Visible -> showSeriesShortcut(state)
            is SeriesShortcutState.Hidden -> hideSeriesShortcut()
            SeriesShortcutState.Loading -> showSeriesShortcutLoading()
            else -> {}
        }
    }

    private fun onLiveStateChanged(isLive: Boolean) {
        // The options view model is told of every live change. Reaching live while on a RESTART
        // stream switches to a plain LIVE stream; other stream types or a null config leave
        // playback alone.
        playerOptionsViewModel.onLiveStateChanged()
        if (isLive && streamDisplay?.streamType == StreamType.RESTART) {
            config?.copy(
                streamTypes = listOf(StreamType.LIVE),
                startPosition = StartPosition.Live,
                restart = false,
            )?.let { startPlayback(it) }
        }
    }

    private fun share(seriesId: String?, detail: DetailUiConfig) {
        // The event uses an empty episode title when the detail has none.
        analytics.track(
            AnalyticsEvent.Detail.Share(detail.title, detail.episodeTitle ?: "", *getCustomDimensions()),
        )
        shareViewModel.share(detail)
    }

    private fun onStreamInfoChanged(
        reload: Boolean,
        isSeekable: Boolean,
        fromStart: Boolean,
        audioTracks: List<*>,
        subtitleTracks: List<*>,
        language: String?,
    ) {
        // Options get the new tracks before the stream type check, so they update even when no
        // stream display is known yet.
        playerOptionsViewModel.onTimelineChanged(audioTracks, subtitleTracks, language)
        // Without a stream display the method stops here and no reload happens.
        val streamType = streamDisplay?.streamType ?: return
        // On reload a LIVE stream is reloaded as LIVE at the live position. The return skips the
        // reload branch below for LIVE.
        if (streamType == StreamType.LIVE) {
            if (reload) {
                config?.copy(
                    streamTypes = listOf(StreamType.LIVE),
                    startPosition = StartPosition.Live,
                    restart = null,
                )?.let { startPlayback(it) }
            }
            return
        }
        // For a non-live reload, fromStart restarts from the beginning without keeping position;
        // otherwise the last progress becomes the start position and keepPosition is set.
        // getResumePosition runs while copy builds its arguments, before startPlayback clears
        // playerProgress, so progress at 125000 ms yields Position(125000).
        if (reload) {
            config?.copy(
                streamTypes = listOf(streamType),
                startPosition = if (fromStart) StartPosition.Beginning else getResumePosition(),
                keepPosition = !fromStart,
                restart = null,
            )?.let { startPlayback(it) }
        }
    }

    private fun closePlayer() {
        // Used as the overlay's close action in showOverlayState; it tracks the close, then pops
        // the back stack.
        analytics.track(AnalyticsEvent.Player.Closed(getTitleText(), getSubtitleText(), *getCustomDimensions()))
        findNavController().popBackStack()
    }

    /**
     * Empty string without a view, so analytics events still get a value.
     */
    private fun getSubtitleText() = binding?.playerUiView?.contentSubtitle.orEmpty()

    private fun onCastPlayConfig(config: PlayConfig) {
        // While casting, a config asking for RESTART is narrowed to LIVE only, so RESTART and LIVE
        // together become just LIVE. When not casting, the config passes unchanged.
        val playConfig = if (binding?.playerUiView?.isCasting() == true &&
            config.streamTypes.contains(StreamType.RESTART)
        ) {
            config.copy(streamTypes = listOf(StreamType.LIVE))
        } else {
            config
        }
        startPlayback(playConfig)
    }

    private fun setStreamDisplay(display: StreamDisplay) {
        // Kept for later checks of stream type and access, and handed to each view model that
        // depends on the current stream.
        streamDisplay = display
        subtitlesViewModel.setContent(display.streamContent)
        analytics.setStreamDisplay(display)
        sessionViewModel.setStreamDisplay(display)
        playerOptionsViewModel.setStreamDisplay(display)
        playerTracker.setStreamDisplay(display)
        playerProgressViewModel.setStreamDisplay(display)
        qualityViewModel.setStreamDisplay(display)
        playNextViewModel.setStreamDisplay(display)
        playerSettings.setStreamDisplay(display)
        streamViewModel.setStreamDisplay(display)
    }

    private fun getTitleText() = binding?.playerUiView?.contentTitle.orEmpty()

    private fun onChaptersTooltip(hide: Boolean) {
        // Sets up the view's text and offset, then lets updateTooltip decide from the hide flag
        // whether it fades in or is hidden.
        binding?.let {
            it.chaptersTooltip.setup(R.string.stream_control_chapters_unmute_text, R.dimen.tooltip_offset_vod)
            updateTooltip(hide, it.chaptersTooltip, Tooltip.CHAPTERS)
        }
    }

    private fun handleStreamEvent(event: StreamEvent) {
        when (event) {
            is StreamEvent.Failure.Blocked -> showError(event.message)
            is StreamEvent.Failure.PinRequired -> streamViewModel.onStreamError(event)
            is StreamEvent.Failure.Cast -> {
                // Confirm goes to the stream view model and Denied shows the error; other statuses
                // skip this part. Casting can still start afterwards whenever shouldCast is set.
                when (event.request.status) {
                    is CastDevice.Status.Confirm -> streamViewModel.onStreamError(event)
                    is CastDevice.Status.Denied -> showError(event.message)
                    else -> {}
                }
                if (event.shouldCast) {
                    startCasting(event.request)
                }
            }
            is StreamEvent.Loaded -> setStreamDisplay(event.display)
            else -> {}
        }
    }

    /**
     * Spread into analytics events with *; without a view the array is empty, so events carry no
     * custom dimensions.
     */
    private fun getCustomDimensions(): Array<Dimension> =
        binding?.playerUiView?.customDimensions?.toTypedArray() ?: emptyArray()

    private fun onCastClicked() {}

    private fun showInfoMessage(message: String) {
        binding?.playerUiView?.showInfoMessage(message)
    }

    private fun createPlayConfigFromArgs(): PlayConfig? {
        // A program id takes precedence over a VOD id. A program with a channel allows restart
        // streams; one without a channel does not. With neither id the result is null.
        val programId = args.programId
        if (programId != null) {
            val streamTypes = if (hasProgramArguments()) StreamType.withRestart() else StreamType.withoutRestart()
            return PlayConfig.fromContentId(programId, args.channelId, streamTypes)
        }
        val vodId = args.vodId
        if (vodId != null) {
            return PlayConfig.fromVodId(vodId)
        }
        return null
    }

    private fun onBackClicked() {
        // The view model can refuse to leave, and then the back action does nothing.
        if (!playerViewModel.canNavigateBack()) {
            return
        }
        findNavController().popBackStack()
    }

    private fun onOptionsRefreshed(unit: Unit) {
        binding?.playerUiView?.refreshOptions()
    }

    private fun retry() {
        // A retry needs the media type and source; without them nothing happens.
        val mediaType = getCurrentPlayConfig()?.mediaType ?: return
        val source = getCurrentPlayConfig()?.source ?: return
        // A load that failed left no detail or stream behind: the same config is loaded again.
        if (detailConfig == null || streamDisplay == null) return startPlayback(getCurrentPlayConfig()!!)
        // Without a content id or stream type nothing is retried. Series and season ids come only
        // from Series access; any other access gives nulls.
        val contentId = detailConfig?.content?.id ?: return
        val seriesId = (streamDisplay?.access as? ContentAccess.Series)?.seriesId
        val seasonId = (streamDisplay?.access as? ContentAccess.Series)?.seasonId
        val streamType = streamDisplay?.streamType ?: return
        // At the live edge the retry goes back to live; otherwise it resumes, including when no
        // progress was recorded.
        val startPosition = if (playerProgress?.isAtLiveEdge == true) StartPosition.Live else StartPosition.Resume
        analytics.track(AnalyticsEvent.Player.Retry(getTitleText(), getSubtitleText(), *getCustomDimensions()))
        startPlayback(
            PlayConfig(mediaType, source, contentId, seriesId, seasonId, listOf(streamType), startPosition),
        )
    }

    private fun handleOptionsClicked(coordinates: Coordinates, episode: Episode) {
        // Options state is set before navigating, so it is in place when the options menu opens.
        chromecastViewModel.showOptions(coordinates, episode, null, ScreenName.PLAYER)
        navigationEvents.navigate(Destination.Options(OptionsMenu.OPTIONS))
    }

    private fun onEpgItemSelected(item: EpgItem) {
        // EPG picks need both a program and a channel id; the config asks for a RESTART stream and
        // is marked new, so the stream view model's reset receives true.
        val programId = item.programId ?: return
        val channelId = item.channelId ?: return
        startPlayback(
            PlayConfig.fromEpgItem(true, false, channelId, programId, item.locationId, listOf(StreamType.RESTART)),
            true,
        )
    }

    private fun onVodTooltip(hide: Boolean) {
        binding?.let {
            // Shares the offset dimension with the chapters and fullscreen tooltips; the text is
            // specific to this one.
            it.vodPlayerTooltip.setup(R.string.tooltip_vod_player, R.dimen.tooltip_offset_vod)
            updateTooltip(hide, it.vodPlayerTooltip, Tooltip.VOD_PLAYER)
        }
    }

    private fun handleEpisodesState(state: EpisodesState) {
        // States not listed fall to else and are ignored.
        when (state) {
            is EpisodesState.Loaded -> showEpisodes(state)
            is EpisodesState.Error -> showEpisodesError(state.notification)
            is EpisodesState.Loading -> showEpisodesLoading()
            is EpisodesState.Selected -> showEpisodesWithSelection(state)
            is EpisodesState.Appended -> appendEpisodes(state)
            else -> {}
        }
    }

    private fun showNotAvailableToast() {
        // The view model is told before the toast appears; cancelling the old toast makes quick
        // repeats replace rather than stack messages.
        playerViewModel.onLiveUnavailable()
        toast?.cancel()
        toast = Toast.makeText(context, getString(R.string.toast_not_avaialble_live), Toast.LENGTH_SHORT)
        toast?.show()
    }

    private fun onInfoClicked(view: View) {
        // Needs a content id and a series title, so content without a series opens no info screen;
        // the season title and ids may be null.
        val contentId = config?.contentId ?: return
        val seriesTitle = detailConfig?.content?.series?.title ?: return
        analytics.track(AnalyticsEvent.Player.InfoOpened(getTitleText(), getSubtitleText(), *getCustomDimensions()))
        navigationEvents.navigate(
            Destination.Info(view.toCoordinates(), contentId, seriesTitle, detailConfig?.content?.season?.title, detailConfig?.content?.series?.id, detailConfig?.content?.season?.id),
        )
    }

    private fun showUnavailableToast() {
        playerViewModel.onOfflineUnavailable()
        toast?.cancel()
        toast = Toast.makeText(context, getString(R.string.toast_unavailable_offline), Toast.LENGTH_SHORT)
        toast?.show()
    }

    private fun onStopWatching() {
        // Cleared before leaving, then the view model reports with the current dimensions and the
        // screen is popped.
        chapterTooltipShown = false
        playerViewModel.onStopWatching(getCustomDimensions())
        findNavController().popBackStack()
    }

    private fun resetEpisodeDecorations() {
        binding?.let {
            // Removing from index 0 until none remain, then adding one, keeps exactly one
            // decoration however often data is set; adding without removing would stack spacing.
            while (it.epoxyEpisodeList.itemDecorationCount > 0) {
                it.epoxyEpisodeList.removeItemDecorationAt(0)
            }
            it.epoxyEpisodeList.addItemDecoration(EpisodeItemDecoration())
        }
    }

    private fun onSessionEvent(event: SessionEvent) {
        // The event's content is not read; any session event leads to the same call.
        playerViewModel.onSessionEvent()
    }

    private fun matchEpgHeight() {
        // doOnLayout runs at once when the header is already laid out, otherwise once after its
        // next layout. The EPG takes the header's height that one time and does not follow later
        // changes.
        binding?.let { binding ->
            binding.playerHeader.doOnLayout { header ->
                binding.epgContainer.updateLayoutParams { height = header.height }
            }
        }
    }

    private fun showFullContent(content: ContentInfo) {
        fullContent = content
        // Chapters go into episodes, the list read by progress handling and showChaptersTooltip.
        episodes = content.chapters
        binding?.let {
            it.playerUiView.setFullContent(content)
            it.infoChapters.setChapters(content.chapters, ChaptersView.ChapterStyle.LARGE)
            // The chapter view is shown only when there are chapters.
            it.infoChapters.isVisible = content.chapters.isNotEmpty()
        }
    }

    private fun onFullscreenTooltip(hide: Boolean) {
        binding?.let {
            it.fullscreenTooltip.setup(R.string.tooltip_fullscreen, R.dimen.tooltip_offset_vod)
            updateTooltip(hide, it.fullscreenTooltip, Tooltip.FULLSCREEN)
        }
    }

    private fun onInfoToggleChanged(state: ChevronToggleButtonView.ChevronState) {
        binding?.let {
            it.infoMetadata.isVisible = state == ChevronToggleButtonView.ChevronState.OPEN
            // updateAppBarLayout is posted so it runs after the metadata's new visibility has been
            // laid out, when the content height it compares is current.
            it.infoMetadata.post { updateAppBarLayout() }
        }
    }

    private fun getCurrentPlayConfig(): PlayConfig? {
        // Precedence: the config last started, then a config passed in arguments, then one built
        // from program or VOD ids; null when none applies.
        return config ?: args.playConfig ?: createPlayConfigFromArgs()
    }

    private fun onDetailsClicked() {
        // The event is tracked even when config is null, in which case no navigation follows.
        analytics.track(AnalyticsEvent.Player.DetailsOpened(getTitleText(), getSubtitleText(), *getCustomDimensions()))
        config?.let {
            navigationEvents.navigate(Destination.Details(it, null, autoPlay = true, fromPlayer = true))
        }
    }

    private fun onOverlayVisibilityChanged(hidden: Boolean) {
        // A hidden overlay closes the keyboard, which the overlay's PIN entry may have opened, and
        // shows the player UI; a visible one is refreshed.
        if (hidden) {
            context?.hideKeyboard()
            showPlayerUi()
        } else {
            binding?.playerOverlayView?.refresh()
        }
    }

    private fun showTags(tags: List<Tag>) {
        binding?.let {
            // The row is rebuilt from scratch each time. Without a context no tag is added, though
            // old ones are already removed.
            it.infoTags.removeAllViews()
            for (tag in tags) {
                context?.let { context ->
                    val tagView = TagView(context, null, 0)
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    // Each tag gets its own view with only an end margin, so tags sit side by side
                    // with space after each.
                    params.setMargins(0, 0, tagView.resources.getDimensionPixelSize(R.dimen.tag_margin_end), 0)
                    tagView.layoutParams = params
                    tagView.setTag(tag)
                    it.infoTags.addView(tagView)
                }
            }
        }
    }

    private fun onLiveOnlyTooltip(hide: Boolean) {
        binding?.let {
            it.liveOnlyPlayerTooltip.setup(R.string.tooltip_live_only_player, R.dimen.tooltip_offset_vod)
            updateTooltip(hide, it.liveOnlyPlayerTooltip, Tooltip.LIVE_ONLY_PLAYER)
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they stop with the view and are registered
     * again for the next one; a second call in the same view would add duplicates.
     */
    private fun observeViewModels() {
        playerVodViewModel.detailState.observeValue(viewLifecycleOwner, ::handleDetailState)
        playerVodViewModel.watchlistState.observeValue(viewLifecycleOwner, ::updateWatchlistButton)
        playerVodViewModel.watchlistError.observeValue(viewLifecycleOwner, ::showWatchlistError)
        playerVodViewModel.navigation.observeEvent(viewLifecycleOwner, ::navigate)
        playerVodViewModel.seriesShortcut.observeValue(viewLifecycleOwner, ::handleSeriesShortcut)
        streamViewModel.streamState.observeValue(viewLifecycleOwner, ::updateStreamState)
        streamViewModel.streamEvents.observeValue(viewLifecycleOwner, ::handleStreamEvent)
        itemSelectorViewModel.selection.observeEvent(viewLifecycleOwner, ::showItemSelector)
        qualityViewModel.qualityOptions.observeValue(viewLifecycleOwner, ::showQualityOptions)
        qualityViewModel.bitrate.observeValue(viewLifecycleOwner, ::onBitrateChanged)
        playerViewModel.playerEvents.observeValue(viewLifecycleOwner, ::handlePlayerEvent)
        playerViewModel.overlayVisibility.observeValue(viewLifecycleOwner, ::onOverlayVisibilityChanged)
        playerViewModel.playConfig.observeValue(viewLifecycleOwner, ::onPlayConfigChanged)
        playerViewModel.castPlayConfig.observeValue(viewLifecycleOwner, ::onCastPlayConfig)
        tooltipViewModel.chaptersTooltip.observeValue(viewLifecycleOwner, ::onChaptersTooltip)
        tooltipViewModel.fullscreenTooltip.observeValue(viewLifecycleOwner, ::onFullscreenTooltip)
        tooltipViewModel.liveOnlyTooltip.observeValue(viewLifecycleOwner, ::onLiveOnlyTooltip)
        tooltipViewModel.backToLiveTooltip.observeValue(viewLifecycleOwner, ::onBackToLiveTooltip)
        tooltipViewModel.liveHudTooltip.observeValue(viewLifecycleOwner, ::onLiveHudTooltip)
        tooltipViewModel.restartTooltip.observeValue(viewLifecycleOwner, ::onRestartTooltip)
        tooltipViewModel.vodTooltip.observeValue(viewLifecycleOwner, ::onVodTooltip)
        tooltipViewModel.chapterMarkers.observeValue(viewLifecycleOwner, ::setChapterMarkersVisible)
        playerOptionsViewModel.message.observeValue(viewLifecycleOwner, ::showInfoMessage)
        playerOptionsViewModel.subtitlesEnabled.observeValue(viewLifecycleOwner, ::onSubtitlesToggled)
        // Each selected track goes to the player wrapper; while no wrapper exists the value is
        // dropped.
        subtitlesViewModel.selectedTrack.observe(viewLifecycleOwner) { binding?.playerUiView?.playerWrapper?.setSubtitle(it) }
        // Several languages to switch on: their sheet opens (a choice offered before this screen is not offered again).
        val offered = subtitlesViewModel.subtitlesSelectorState.value
        // The check is by identity: only a value that is not the same instance as the one captured
        // above opens the sheet, so re-delivery of the current value on registration does nothing.
        subtitlesViewModel.subtitlesSelectorState.observeValue(viewLifecycleOwner) { if (it !== offered) openSubtitleSheet() }
        playerOptionsViewModel.optionsClosed.observeValue(viewLifecycleOwner, ::onOptionsRefreshed)
        playerOptionsViewModel.tracksChanged.observeValue(viewLifecycleOwner, ::onTracksRefreshed)
        playNextViewModel.epgPlayNext.observeValue(viewLifecycleOwner, ::handleEpgPlayNext)
        playNextViewModel.vodPlayNext.observeValue(viewLifecycleOwner, ::handleVodPlayNext)
        playerStateViewModel.playerState.observeValue(viewLifecycleOwner, playerDisplayViewModel::onPlayerStateChanged)
        chromecastViewModel.shareItem.observeValue(viewLifecycleOwner) { shareViewModel.shareItem(it) }
        playerSettings.overlayDismissed.observeValue(viewLifecycleOwner, ::onOverlayDismissed)
        playerSettings.settings.observeValue(viewLifecycleOwner, playerOptionsViewModel::onSettingsChanged)
        playerDisplayViewModel.fullContent.observeValue(viewLifecycleOwner, ::showFullContent)
        // Episodes, season title, season picks, EPG items and notifications are observed on phones
        // only, which is why resolveScreenSize must run first.
        if (screenSize == Size.PHONE) {
            playerDisplayViewModel.episodes.observeValue(viewLifecycleOwner, ::handleEpisodesState)
            playerDisplayViewModel.seasonTitle.observeValue(viewLifecycleOwner, ::updateSeasonTitle)
            // The season picked in the item selector (one choice, taken once).
            val seasonSelected = SeasonSelectedRef(PlayerPresenter(playerDisplayViewModel::onSeasonSelected))
            seasonPicks.selectedIndex.observeValue(viewLifecycleOwner) { seasonSelected(it).also { seasonPicks.clear() } }
            playerDisplayViewModel.epgItem.observeValue(viewLifecycleOwner, ::onEpgItemSelected)
            playerDisplayViewModel.episodesNotification.observeValue(viewLifecycleOwner, ::showEpisodesNotification)
        }
        chaptersViewModel.selectedChapter.observeValue(viewLifecycleOwner) { (index, chapter) ->
            binding?.playerUiView?.seekToChapter(chapter)
            tooltipViewModel.onChapterSelected()
            analytics.track(AnalyticsEvent.Player.ChapterSelected(index, *getCustomDimensions()))
        }
        // Configs from the progress view model are marked new when playback starts.
        playerProgressViewModel.playConfig.observeValue(viewLifecycleOwner) { startPlayback(it, true) }
        sessionViewModel.sessionEvents.observeValue(viewLifecycleOwner, ::onSessionEvent)
    }

    private fun onBackToLiveTooltip(hide: Boolean) {
        binding?.let {
            // The back-to-live and restart tooltips share livePlayerTooltip, so the last one set
            // up decides its text.
            it.livePlayerTooltip.setup(R.string.tooltip_live_player_back_to_live, R.dimen.tooltip_offset_live)
            updateTooltip(hide, it.livePlayerTooltip, Tooltip.LIVE_PLAYER_BACK_TO_LIVE)
        }
    }

    private fun updateTags(tags: List<Tag>) {
        binding?.let {
            // Zero tags hide both views, exactly one uses the single tag view, two or more fill
            // the row through showTags.
            if (tags.isEmpty()) {
                it.infoTag.isVisible = false
                it.infoTags.isVisible = false
            } else if (tags.size == 1) {
                it.infoTag.isVisible = true
                it.infoTags.isVisible = false
                it.infoTag.setTag(tags.single())
            } else {
                it.infoTag.isVisible = false
                it.infoTags.isVisible = true
                showTags(tags)
            }
        }
    }

    private fun onLiveHudTooltip(hide: Boolean) {
        binding?.let {
            // Uses its own view but the restart text, with the live offset.
            it.livePlayerHudTooltip.setup(R.string.tooltip_live_player_restart, R.dimen.tooltip_offset_live)
            updateTooltip(hide, it.livePlayerHudTooltip, Tooltip.LIVE_PLAYER_HUD)
        }
    }

    // Shows a touch-catching background that dismisses the tooltip on the first touch
    private fun showTooltipBackground(tooltip: View, isVodTooltip: Boolean) {
        // Without a view no background appears and the tooltip can only be hidden by its view
        // model.
        binding?.let { binding ->
            binding.tooltipCancelableBackground.isVisible = true
            binding.tooltipCancelableBackground.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tooltip.fadeOut()
                    binding.tooltipCancelableBackground.isVisible = false
                    binding.tooltipCancelableBackground.setOnTouchListener(null)
                    // The view model hears of it once this background is let go: the tooltip it shows next (the
                    // chapters one after the VOD one, or one that waited) brings its own.
                    tooltipViewModel.onTooltipsHidden()
                    if (isVodTooltip) {
                        showChaptersTooltip()
                    }
                }
                view.performClick()
            }
        }
    }

    private fun onRestartTooltip(hide: Boolean) {
        binding?.let {
            // Same view as the back-to-live tooltip, set up with the restart text.
            it.livePlayerTooltip.setup(R.string.tooltip_live_player_restart, R.dimen.tooltip_offset_live)
            updateTooltip(hide, it.livePlayerTooltip, Tooltip.LIVE_PLAYER_RESTART)
        }
    }

    private fun showQualityOptions(options: QualityOptions) {
        // The selection callback goes straight to the quality view model.
        binding?.let { it.playerUiView.setQualityOptions(options, qualityViewModel::onQualitySelected) }
    }

    private fun updateWatchlistButton(state: WatchlistButtonState) {
        binding?.let {
            // The click listener is replaced for each new state, so it always acts on the state it
            // was bound with.
            it.watchlistButton.bind(state.icon, state.label, state.isEnabled)
            it.watchlistButton.setOnClickListener {
                // A disabled button asks for login; otherwise the bound watchlist flag picks
                // removal or addition.
                if (!state.isEnabled) {
                    playerVodViewModel.onLoginRequired()
                } else if (state.isOnWatchlist) {
                    // Analytics need detailConfig, but the watchlist change happens without it
                    // too; SeriesId falls back to the title for content without a series.
                    detailConfig?.let { detail ->
                        analytics.track(
                            AnalyticsEvent.Detail.WatchlistRemove(
                                detail.title,
                                detail.episodeTitle ?: "",
                                Dimension.Screen(ScreenName.PLAYER.value),
                                Dimension.ContentId(detail.content.id),
                                Dimension.SeriesTitle(detail.content.series?.title ?: ""),
                                Dimension.SeriesId(detail.content.series?.id ?: detail.title),
                                Dimension.AssetId(detail.title),
                                Dimension.Category(detail.content.category.key),
                                Dimension.Source(TrackingSource.Player.value),
                                Dimension.Genres(detail.content.genres),
                            ),
                        )
                    }
                    playerVodViewModel.removeFromWatchlist()
                } else {
                    detailConfig?.let { detail ->
                        analytics.track(
                            AnalyticsEvent.Detail.WatchlistAdd(
                                detail.title,
                                detail.episodeTitle ?: "",
                                Dimension.Screen(ScreenName.PLAYER.value),
                                Dimension.ContentId(detail.content.id),
                                Dimension.SeriesTitle(detail.content.series?.title ?: ""),
                                Dimension.SeriesId(detail.content.series?.id ?: detail.title),
                                Dimension.AssetId(detail.title),
                                Dimension.Category(detail.content.category.key),
                                Dimension.Source(TrackingSource.Player.value),
                                Dimension.Genres(detail.content.genres),
                            ),
                        )
                    }
                    playerVodViewModel.addToWatchlist()
                }
                // The home watchlist section is invalidated after every click, including the login
                // case.
                homeViewModel.invalidate(HomeSection.WATCHLIST)
            }
        }
    }

    private fun onSubscriptionClicked() {
        // Tracked before navigating; the destination's argument is true.
        analytics.track(AnalyticsEvent.Player.SubscriptionClicked(*getCustomDimensions()))
        navigationEvents.navigate(Destination.Subscription(true))
    }

    private fun onOverlayDismissed(unit: Unit) {
        // The UI is shown first, then playerState returns to Hidden, so onResume no longer
        // refreshes an Error overlay.
        showPlayerUi()
        playerState = PlayerState.Hidden
    }

    private fun showDetailContent(state: DetailState.Content) {
        val detail = state.config
        detailConfig = detail
        // View models receive the content before the binding check, so they update even without a
        // view.
        playerViewModel.setContent(detail)
        sessionViewModel.setContent(detail)
        playerOptionsViewModel.setContent(detail)
        playerTracker.setContent(detail)
        playerDisplayViewModel.setContent(detail)
        playerProgressViewModel.setContent(detail)
        playNextViewModel.setContent(detail)
        // On phones only, EPG content adds the EPG section and analytics gets the content.
        if (screenSize == Size.PHONE) {
            val detailUi = detail.detailUi
            if (detailUi is DetailUi.Epg) {
                showEpg(detailUi)
            }
            analytics.setContent(detail)
        }
        val binding = binding ?: return
        binding.playerUiView.setPlayerContent(detail)
        binding.loadingSpinner.isVisible = false
        // Tablets stop after the player content and spinner; the detail panel below is filled on
        // phones only.
        if (screenSize != Size.PHONE) {
            return
        }
        binding.content.isVisible = true
        binding.playerErrorView.isVisible = false
        // Content without a series title hides the shortcut, the episodes title and the season
        // selector.
        if (detail.content.series?.title == null) {
            hideSeriesInfo()
        }
        // EPG content never shows the watchlist button or series shortcut; other content shows the
        // watchlist button only when actions are allowed.
        if (detail.detailUi is DetailUi.Epg) {
            binding.watchlistButton.isVisible = false
            hideSeriesShortcut()
        } else {
            binding.watchlistButton.isVisible = state.showActions
        }
        binding.infoLogo.loadImage(detail.content.logoUrl, detail.content.logoDescription, R.dimen.info_logo_height)
        binding.shareButton.isVisible = state.showActions
        binding.shareButton.setup(R.drawable.ic_share, R.string.share)
        binding.infoTitle.text = detail.title
        binding.infoEpisode.text = detail.episodeTitle
        // An empty or null episode title hides its line.
        binding.infoEpisode.isVisible = !detail.episodeTitle.isNullOrEmpty()
        binding.infoSubtitle.text = detail.subtitle
        binding.infoDescription.text = detail.content.description
        binding.infoGenres.text = detail.content.genres.joinToString(", ")
        updateTags(state.tags)
        detail.content.nicamRating?.let { binding.infoNicam.setNicamRating(it) }
        // Only VOD movies start with the metadata panel open; everything else starts closed.
        binding.infoToggle.setState(
            if (detail.detailUi is DetailUi.Vod && detail.content.type == ContentType.MOVIE) {
                ChevronToggleButtonView.ChevronState.OPEN
            } else {
                ChevronToggleButtonView.ChevronState.CLOSE
            },
        )
        // Visibility of both views is set before binding, so a broadcaster that is neither kind
        // hides both.
        binding.infoBroadcasterLogo.isVisible = state.broadcaster is Broadcaster.Logo
        binding.infoBroadcasterText.isVisible = state.broadcaster is Broadcaster.Text
        when (val broadcaster = state.broadcaster) {
            is Broadcaster.Logo -> binding.infoBroadcasterLogo.loadLogo(broadcaster.url, broadcaster.description)
            is Broadcaster.Text -> binding.infoBroadcasterText.text = broadcaster.text
            else -> {}
        }
    }

    private fun getResumePosition(): StartPosition {
        // Falls back to the beginning when no progress was recorded since the last startPlayback.
        return playerProgress?.let { StartPosition.Position(it.position) } ?: StartPosition.Beginning
    }

    private fun openSubtitleSheet() {
        // On tablets the options anchor, when known, is passed to openAt, and the options' height
        // goes to the sheet as its minimum height; phones navigate without arguments.
        if (screenSize == Size.TABLET) {
            playerOptionsViewModel.anchor?.let(subtitlesViewModel::openAt)
            findNavController().navigate(R.id.action_global_player_subs_options_tablet, androidx.core.os.bundleOf("minHeight" to playerOptionsViewModel.optionsHeight.value))
        } else {
            findNavController().navigate(R.id.action_global_player_subs_options)
        }
    }

    private fun onSettingsClicked() {
        // Settings are opened by the view model, not through navigation here.
        playerViewModel.openSettings()
    }

    private fun showEpg(epg: DetailUi.Epg) {
        // Hides the episode views and shows the container before the EPG child is added or reused.
        binding?.let {
            it.episodesTitle.isVisible = false
            it.seasonSelector.isVisible = false
            it.epoxyEpisodeList.isVisible = false
            it.epgContainer.isVisible = true
            // The first call adds an EpgFragment under a fixed tag; later calls find it by that
            // tag and load the new page into it, keeping its state.
            if (childFragmentManager.fragments.size == 0) {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.epg_container,
                        EpgFragment.newInstance(epg.zapNumber, epg.locationId, epg.startEpochSeconds),
                        "EPG_FRAGMENT_TAG",
                    )
                    .commit()
            } else {
                try {
                    // A child of another type makes the cast yield null and nothing loads; an
                    // IllegalStateException is logged, not thrown.
                    val fragment = childFragmentManager.findFragmentByTag("EPG_FRAGMENT_TAG") as? EpgFragment
                    fragment?.loadEpgPage(epg.zapNumber, epg.locationId, epg.startEpochSeconds)
                } catch (e: IllegalStateException) {
                    Logger.error(e, "Failed to show epg")
                }
            }
        }
        // Runs even without a view; updateAppBarLayout then returns early.
        updateAppBarLayout()
    }

    private fun onAccountAction(action: AccountAction) {
        analytics.track(AnalyticsEvent.LoginClicked)
        // Register goes to the register screen, any other action to login, both with the action's
        // value.
        navigationEvents.navigate(
            if (action == AccountAction.Register) Destination.Register(action.value) else Destination.Login(action.value),
        )
    }

    private fun showDetailError(state: DetailState.Error) {
        binding?.let {
            // Hides content and spinner so only the error view shows; this covers the detail load,
            // not playback.
            it.playerErrorView.isVisible = true
            it.content.isVisible = false
            it.loadingSpinner.isVisible = false
            it.playerErrorView.setNotification(state.notification)
        }
    }

    private fun showEpisodesNotification(notification: Notification) {
        binding?.let { it.notificationView.setNotification(notification) }
    }

    private fun showErrorOverlay(message: String) {
        binding?.let {
            // Playback pauses and tooltips are hidden before the message appears; back is the
            // overlay's close action.
            it.playerUiView.pausePlayback()
            it.playerOverlayView.isVisible = true
            tooltipViewModel.onTooltipsHidden()
            it.playerOverlayView.showError(message, ::onBackClicked)
        }
    }

    // hide == true dismisses the tooltip, otherwise it is shown and marked as seen
    private fun updateTooltip(hide: Boolean, view: View, tooltip: Tooltip) {
        binding?.let {
            // Hiding the VOD tooltip leads on to the chapters tooltip when the content has
            // chapters.
            if (hide) {
                view.isVisible = false
                it.tooltipCancelableBackground.isVisible = false
                if (tooltip == Tooltip.VOD_PLAYER) {
                    showChaptersTooltip()
                }
            } else if (it.playerOverlayView.isVisible || it.playerUiView.isCasting()) {
                // No tooltip lies over an overlay (PIN, error) or the cast status: it is not shown, nor marked as seen.
                view.isVisible = false
                tooltipViewModel.onTooltipDeclined(tooltip)
            } else {
                // A shown tooltip vibrates, fades in and is marked as shown, then a background
                // waits for the touch that dismisses it.
                context?.let { context -> context.vibrate() }
                view.fadeIn()
                tooltipViewModel.markShown(tooltip)
                showTooltipBackground(view, tooltip == Tooltip.VOD_PLAYER)
            }
        }
    }

    private fun onEpisodeClicked(position: Int, episode: Episode) {
        analytics.track(
            AnalyticsEvent.Detail.EpisodeClicked(
                episode.title,
                episode.subtitle,
                Dimension.Screen(ScreenName.PLAYER.value),
                Dimension.ContentId(episode.id),
                Dimension.SeriesTitle(episode.seriesTitle),
                Dimension.SeriesId(episode.title),
                Dimension.AssetId(episode.subtitle),
                Dimension.Position(position),
                Dimension.Source(TrackingSource.Player.value),
            ),
        )
        // Opening an episode goes through navigation with a fresh player destination rather than
        // startPlayback on this screen.
        navigationEvents.navigate(Destination.Player(PlayConfig.fromContentId(episode.id)))
    }

    private fun showDetailLoading() {
        binding?.let {
            // Hides content and error while the spinner shows; showDetailContent hides the spinner
            // again.
            it.loadingSpinner.isVisible = true
            it.content.isVisible = false
            it.playerErrorView.isVisible = false
        }
    }

    private fun showPlayerUi() {
        binding?.let {
            // Besides hiding the overlay, this is where tooltips learn of the full content, so
            // they start only once content exists and the overlay is gone.
            it.playerOverlayView.isVisible = false
            playerViewModel.onOverlayHidden()
            fullContent?.let { content -> tooltipViewModel.onFullContentAvailable(content) }
        }
    }

    private fun openPlayerOptions(view: View) {
        playerOptionsViewModel.openOptions(view.toCoordinates())
        navigationEvents.navigate(Destination.Options(OptionsMenu.PLAYER_OPTIONS_V2))
    }

    private fun showOverlayState(state: PlayerState) {
        binding?.let {
            // Pauses playback and hides tooltips before the overlay shows; closePlayer is its
            // close action.
            it.playerUiView.pausePlayback()
            it.playerOverlayView.isVisible = true
            tooltipViewModel.onTooltipsHidden()
            it.playerOverlayView.showState(state, ::closePlayer)
            // Only the Error state notifies the view model and refreshes the overlay.
            if (state == PlayerState.Error) {
                playerViewModel.onErrorOverlayShown()
                it.playerOverlayView.refresh()
            }
        }
    }

    private fun hidePlayNext() {
        binding?.let { it.playNextView.isVisible = false }
    }

    private fun setChapterMarkersVisible(visible: Boolean) {
        binding?.playerUiView?.setChapterMarkersVisible(visible)
    }

    private fun showEpgPlayNext(item: PlayNextItem) {
        binding?.let {
            // The player view is told before the card shows, and the card gets the EPG item.
            it.playerUiView.onEpgPlayNextShown()
            it.playNextView.isVisible = true
            it.playNextView.setEpg(item)
        }
    }

    private fun hideSeriesInfo() {
        binding?.let {
            it.seriesShortcut.isVisible = false
            it.episodesTitle.isVisible = false
            it.seasonSelector.isVisible = false
        }
    }

    private fun onPlayNextEpg(item: PlayNextItem) {
        // Starting the EPG next item only hides the card here; no analytics event is sent, unlike
        // dismissPlayNext.
        hidePlayNext()
    }

    private fun showVodPlayNext(item: PlayNextItem) {
        binding?.let {
            it.playerUiView.onVodPlayNextShown()
            it.playNextView.isVisible = true
            // The card plays the VOD item through playNext, which always starts from the
            // beginning.
            it.playNextView.showVod(item, ::playNext)
        }
    }

    private fun hideSeriesShortcut() {
        binding?.let { it.seriesShortcut.isVisible = false }
    }

    private fun handleEpgPlayNext(state: PlayNextState) {
        // With no view the state is dropped; states other than Available and Dismissed are
        // ignored.
        binding ?: return
        when (state) {
            is PlayNextState.Available -> showEpgPlayNext(state.item)
            PlayNextState.Dismissed -> dismissPlayNext()
            else -> {}
        }
    }

    private fun showError(message: String) {
        // Raising chapterTooltipShown keeps later Hidden stream states from showing the player UI
        // over this error until startPlayback or onStopWatching clears it.
        chapterTooltipShown = true
        showErrorOverlay(message)
    }

    private fun startPlayback(config: PlayConfig, isNewConfig: Boolean = false) {
        // Every playback start goes through here. The per-content fields are cleared first so
        // nothing from the old content reaches checks while the new one loads; retry, for one,
        // reloads the plain config while detailConfig or streamDisplay is null.
        this.config = config
        this.streamDisplay = null
        this.detailConfig = null
        this.fullContent = null
        this.playerProgress = null
        this.chapterTooltipShown = false

        // The local player is unloaded only when not casting, so a cast session keeps running into
        // the new config.
        binding?.playerUiView?.let { playerUiView ->
            if (!playerUiView.isCasting()) {
                binding?.playerUiView?.player?.unload()
            }
        }
        // The config reaches the player view model before loading starts; the view models are
        // reset afterwards, and isNewConfig matters only to the stream view model.
        playerViewModel.setPlayConfig(config)
        playerVodViewModel.load(config)
        sessionViewModel.reset()
        streamViewModel.reset(isNewConfig)
        playerSettings.setPlayConfig(config)
        playerTracker.reset()
        playNextViewModel.reset()
        playerProgressViewModel.reset()
        playerOptionsViewModel.reset()
    }

    private fun dismissPlayNext() {
        // Tracks the dismissal and hides the card; reached from the card's stop button and from a
        // Dismissed state.
        analytics.track(
            AnalyticsEvent.Player.PlayNextDismissed(getTitleText(), getSubtitleText(), *getCustomDimensions()),
        )
        hidePlayNext()
    }

    private fun updateSeasonTitle(title: String) {
        binding?.let {
            // An empty title shows the plain episodes title; any other title shows the season
            // selector with that title.
            val hasTitle = title != ""
            it.episodesTitle.isVisible = !hasTitle
            it.seasonSelector.isVisible = hasTitle
            it.seasonSelector.setCurrentTitle(title)
        }
    }

    private fun playNext(item: PlayNextItem) {
        analytics.track(
            AnalyticsEvent.Player.PlayNextStarted(getTitleText(), getSubtitleText(), *getCustomDimensions()),
        )
        // The player view's analytics session is ended before the card hides and the new config
        // starts.
        binding?.playerUiView?.convivaAnalytics?.endSession()
        hidePlayNext()
        // A manual play-next always starts at the beginning, whatever start position the item
        // carries.
        val config = PlayConfig(
            item.mediaType,
            item.source,
            item.contentId,
            item.seriesId,
            item.seasonId,
            listOf(item.streamType),
            StartPosition.Beginning,
        )
        playerTracker.onPlayNext()
        startPlayback(config)
    }

    private fun showSeriesShortcut(state: SeriesShortcutState.Visible) {
        binding?.let {
            it.seriesShortcut.isVisible = true
            it.seriesShortcut.bindDetails(state.detail, seriesmodel.SeriesShortcutType.DEFAULT)
        }
    }

    private fun setupAppBarBehavior() {
        binding?.let {
            val layoutParams = it.appBarLayout.layoutParams
            // The behavior may be null when the layout does not use PlayerAppBarBehavior; the drag
            // callback is set in a post, a later turn of the main loop.
            appBarBehavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? PlayerAppBarBehavior
            it.appBarLayout.post {
                appBarBehavior?.setDragCallback(dragCallback)
            }
        }
    }

    private fun handleVodPlayNext(state: PlayNextState) {
        // Same gate and mapping as the EPG handler, but Available shows the VOD card.
        binding ?: return
        when (state) {
            is PlayNextState.Available -> showVodPlayNext(state.item)
            PlayNextState.Dismissed -> dismissPlayNext()
            else -> {}
        }
    }

    private fun showSeriesShortcutLoading() {
        binding?.let {
            it.seriesShortcut.isVisible = true
            it.seriesShortcut.showLoading()
        }
    }

    private fun playNextFromQueue() {
        // Reads the current VOD play-next value and does nothing unless it is Available.
        val item = (playNextViewModel.vodPlayNext.value as? PlayNextState.Available)?.item ?: return
        // A start position is used only when both position and offset are present: position 30000
        // with a null offset gives Beginning.
        val startPosition = item.startPosition?.let { position ->
            item.startOffset?.let { offset -> StartPosition.Position(position, offset) }
        } ?: StartPosition.Beginning
        val config = PlayConfig(
            item.mediaType,
            item.source,
            item.contentId,
            item.seriesId,
            item.seasonId,
            listOf(item.streamType),
            startPosition,
        )
        // The tracker hears of the play-next before startPlayback resets it.
        playerTracker.onPlayNext()
        startPlayback(config)
    }

    private fun showChaptersTooltip() {
        // Only content with chapters gets the chapters tooltip; the tooltip view model then
        // decides and publishes it.
        if (episodes.isNotEmpty()) {
            tooltipViewModel.showChaptersTooltip()
        }
    }

    private fun setupBackground() {
        binding?.let {
            val context = it.appBarLayout.context
            // Tablets use a fixed color resource, phones the theme's window background, applied to
            // the app bar.
            val color = if (screenSize == Size.TABLET) {
                ResourcesCompat.getColor(context.resources, R.color.tablet_background, context.theme)
            } else {
                context.getColorFromAttr(android.R.attr.windowBackground, true)
            }
            it.appBarLayout.setBackgroundColor(color)
        }
    }

    private fun handleDetailState(state: DetailState) {
        // States not listed fall to else and leave the screen as it is.
        when (state) {
            is DetailState.Content -> showDetailContent(state)
            is DetailState.Error -> showDetailError(state)
            DetailState.Loading -> showDetailLoading()
            else -> {}
        }
    }

    private fun resolveScreenSize() {
        // Depends on resources, so it runs in onViewCreated, once a context is available.
        screenSize = SizeResolver.fromResources(resources)
    }

    private fun onPlayerError(event: PlayerEvent.Error) {
        // Logs, reports the error with the current dimensions, then shows the generic message
        // through showError.
        Logger.debug("player error ${event.error}")
        playerViewModel.onPlayerError(event, getCustomDimensions())
        val message = getString(R.string.player_error_message)
        showError(message)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The view model turns the configuration into an orientation; on phones landscape switches
        // fullscreen on and anything else off.
        val orientation = playerViewModel.onConfigurationChanged(newConfig)
        if (screenSize == Size.PHONE) {
            binding?.playerUiView?.setFullscreen(orientation == Orientation.LANDSCAPE)
        }
        // Constraints and app bar are then recalculated for the new orientation.
        updateLayoutParams()
        updateAppBarLayout()
    }

    /** A phone turned to landscape shows the player on the whole screen. */
    private fun isFullscreen() = screenSize == Size.PHONE && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onDestroyView() {
        // Listener removal and release run before super, while the view can still be found; the
        // player view is looked up by id.
        context?.hideKeyboard()
        videoRowController.removeModelBuildListener(modelBuildListener)
        playerViewModel.release()
        view?.findViewById<PlayerUiView>(R.id.player_ui_view)?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        qualityViewModel.onPause()
        // Progress is saved with the current config before the player view pauses, so the saved
        // position is the last one played.
        binding?.playerUiView?.let { playerUiView ->
            playerUiView.playerProgress?.let { progress ->
                playerProgressViewModel.saveProgress(progress, getCurrentPlayConfig())
            }
            playerUiView.onPause()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // An Error overlay is refreshed on return; the continue-watching section on home is
        // invalidated at every resume.
        if (playerState == PlayerState.Error) {
            binding?.playerOverlayView?.refresh()
        }
        binding?.playerUiView?.onResume()
        homeViewModel.invalidate(HomeSection.CONTINUE_WATCHING)
    }

    override fun onStart() {
        super.onStart()
        binding?.playerUiView?.onStart()
        playerSettings.onStart()
        // The progress view model starts with the current config and whether the player is casting
        // and playing; without a view both flags are false.
        playerProgressViewModel.onStart(
            getCurrentPlayConfig(),
            binding?.playerUiView?.isCasting() == true,
            binding?.playerUiView?.isPlaying() == true,
        )
    }

    override fun onStop() {
        binding?.playerUiView?.onStop()
        // The tracker learns whether playback was running, read after the view's onStop.
        playerTracker.onStop(binding?.playerUiView?.isPlaying() == true)
        playerSettings.onStop()
        playerProgressViewModel.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments before anything reads config, screen size before layout and
        // observers, behavior before the list and listeners, and observers after the tooltip view
        // model is told the screen started.
        loadArguments()
        resolveScreenSize()
        setupPlayerFragmentLayout()
        setupAppBarBehavior()
        setupEpisodeList()
        setupEpisodeScrollListener()
        setupListeners()
        updateLayoutParams()
        // The tooltips an earlier player screen showed were seen there: this one starts without them.
        tooltipViewModel.onScreenStarted()
        observeViewModels()
        matchEpgHeight()
        setupBackground()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Not a Fragment callback, so it only runs when some caller invokes it; the flag is only
        // passed on.
        playerViewModel.onWindowFocusChanged(hasFocus)
    }

    // The callbacks the screen's function objects above call, under the names they call them by.
    private fun onTickle(unit: Unit) = tooltipViewModel.onUserInteraction()
    private fun onCastContentChanged(config: PlayConfig) = onCastPlayConfig(config)
    /**
     * Visible only shows the view and binds no details, unlike showSeriesShortcut.
     */
    private fun onSeriesShortcutDisplay(display: SeriesShortcutDisplay) {
        when (display) {
            is SeriesShortcutDisplay.Visible -> binding?.seriesShortcut?.isVisible = true
            SeriesShortcutDisplay.Placeholder -> showSeriesShortcutLoading()
            SeriesShortcutDisplay.Hidden -> hideSeriesShortcut()
        }
    }
    /**
     * Anything but Visible hides the card, as in the VOD variant below.
     */
    private fun onPlayNextEpgDisplay(display: PlayNextDisplay) = if (display is PlayNextDisplay.Visible) showEpgPlayNext(display.item) else hidePlayNext()
    private fun onPlayNextVodDisplay(display: PlayNextDisplay) = if (display is PlayNextDisplay.Visible) showVodPlayNext(display.item) else hidePlayNext()
    private fun navigate(event: NavigateEvent) = navigationEvents.navigate(event)
    /**
     * A cast subtitles status request only refreshes tracks; the Unit argument is passed along.
     */
    private fun onRequestCastSubtitlesStatus(unit: Unit) = onTracksRefreshed(unit)
    private fun onSubtitles(subtitle: String?) = playerOptionsViewModel.onSubtitleChanged(subtitle)
    private fun onQualityType(type: QualityType) = qualityViewModel.onQualitySelected(type)
    private fun onFeatureFeedbackAction(action: FeatureFeedbackAction) = showInfoMessage(action.message)
    private fun onFullscreenTooltipShown(shown: Boolean) = onFullscreenTooltip(shown)
    private fun onLiveOnlyPlayerTooltipShown(shown: Boolean) = onLiveOnlyTooltip(shown)
    private fun onVodPlayerTooltipShown(shown: Boolean) = onVodTooltip(shown)
    private fun onLivePlayerHudTooltipShown(shown: Boolean) = onLiveHudTooltip(shown)
    private fun onPlayerDisplay(display: PlayerDisplay) {
        binding?.infoTitle?.text = display.title
        binding?.infoSubtitle?.text = display.subtitle
    }
    /**
     * Sets data from a VideoDisplay directly, without touching initialIndex or decorations.
     */
    private fun onEpisodes(display: VideoDisplay) = videoRowController.setData(display)

    companion object
}
