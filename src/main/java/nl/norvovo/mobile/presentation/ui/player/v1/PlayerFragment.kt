/*
 * Runs the single-item player screen. It turns the navigation arguments into a PlayConfig, asks
 * ContentViewModel to load it, and reacts to the streams of many view models by updating the
 * player view, overlays, tooltips, play-next panel and, on phones, the info, episode and EPG
 * panels under the player. Player callbacks arrive through handlePlayerEvent and handleUiEvent.
 * Each new item goes through startPlayback, which replaces playerArgs, clears lastSnapshot,
 * lastPlayPosition and pendingStartPlay, and resets the view models before loading. A
 * ContentState.Loaded then stores the new snapshot and passes it to every view model.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import analytics.AnalyticsTracker
import analyticsevents.AnalyticsEvent
import analyticsevents.AnalyticsScreen
import analyticsevents.CustomDimension
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appstate.AppStateViewModel
import base.BaseFragment
import bitrate.BitrateInfo
import casting.CastRequest
import chapters.chapterIndexAt
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig
import com.google.android.material.appbar.AppBarLayout
import contentstate.ContentState
import contentstate.VodReplacement
import decorations.EpisodeItemDecoration
import destinations.Destination
import device.DeviceType
import device.DeviceTypeResolver
import dialogs.DialogType
import domain.SubscriptionFeature
import epg.EpgItem
import episodelist.EpisodeItem
import episodelist.EpisodesState
import episodes.EpisodesViewModel
import extensions.getColorFromAttr
import app.extensions2.hideKeyboard
import extensions.loadImage
import extensions.loadLogo
import extensions.observeEvent
import extensions.observeWith
import app.extensions2.viewBinding
import heartbeat.HeartbeatViewModel
import host.PlayerHost
import itemoptions.ItemOptionsViewModel
import navigation.NavigationViewModel
import nextup.NextItem
import nextup.PlayNextState
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV1Binding
import nl.norvovo.mobile.presentation.ui.components.view.xml.ChevronToggleButtonView
import nl.norvovo.mobile.presentation.ui.components.view.xml.TagView
import nl.norvovo.mobile.presentation.ui.epg.view.fragment.EpgFragment
import nl.norvovo.mobile.presentation.ui.home.HomeViewModel
import nl.norvovo.mobile.presentation.ui.itemselectordialog.view.ItemSelectorDialogFragment
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.PlayerAppBarBehavior
import nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView
import nl.norvovo.mobile.presentation.ui.player.components.view.PlayerVodReplacementView
import nl.norvovo.mobile.presentation.ui.player.v1.view.PlayerUiView
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.domain.infi.content.v1.model.EpgAsset
import nl.norvovo.shared.domain.infi.content.v1.model.VodAsset
import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import orientation.PlayerOrientation
import overlay.PlayerOverlayState
import parental.ParentalControlViewModel
import player.PlayableSnapshot
import player.PlayerTracks
import playerevents.PlayerEvent
import playeroptions.PlayerOptionsViewModel
import playerui.PlayerNotificationState
import playerui.WatchlistButtonState
import playnext.PlayNextViewModel
import prompts.PlaybackPrompt
import rails.RailType
import app.res.ColorIds as ColorRes
import app.res.DimenIds
import app.res.DrawableIds as DrawableRes
import app.res.IdIds as IdRes
import app.res.layout.LayoutIds as LayoutRes
import app.res.StringIds as StringRes
import selection.ItemSelectionViewModel
import selector.ItemSelectorModel
import series.SeriesDetail
import seriesshortcut.SeriesShortcutState
import share.ShareViewModel
import shortcut.ShortcutSource
import sources.ContentSource
import stream.StreamViewModel
import streams.PlayStartPosition
import streams.PlaybackProgress
import streams.StreamType
import timber.log.Timber
import tooltipdata.TooltipAction
import tooltipdata.TooltipKind
import tooltips.TooltipViewModel
import tracking.PlayerEventTracker
import tracks.TrackSelectionViewModel
import uievents.BackClicked
import uievents.CastClicked
import uievents.CloseClicked
import uievents.ContentOptionsClicked
import uievents.HeartbeatStarted
import uievents.HeartbeatStopped
import uievents.InfoClicked
import uievents.LiveToggled
import uievents.LockWarning
import uievents.OptionsClicked
import uievents.PlayerUiEvent
import uievents.SeekBackwardClicked
import uievents.SeekForwardClicked
import uievents.TooltipRequested
import uievents.TooltipsReset
import uievents.UnlockInfo
import uimodels.Broadcaster
import uimodels.Notification
import uimodels.Tag
import viewmodel.ContentViewModel
import viewmodel.PlaybackSessionViewModel
import viewmodel.PlayerFragmentArgs
import viewmodel.PlayerViewModel
import viewutils.fadeIn
import viewutils.fadeOut
import viewutils.hideSoftInput
import viewutils.toCoordinates
import java.util.concurrent.TimeUnit

/**
 * Inflates the v1 player layout through BaseFragment. startPlayback is internal, so other code in
 * the module can start an item on this same screen.
 */
class PlayerFragment :
    BaseFragment(LayoutRes.fragment_player_v1),
    PlayerHost {
    companion object {
        /**
         * Tag used when showEpgContent first adds EpgFragment, and again to find that instance so
         * later EPG items reload a page instead of replacing the fragment.
         */
        private const val EPG_FRAGMENT_TAG = "EPG_FRAGMENT_TAG"
    }

    /**
     * Nullable view binding. Every method checks it and returns early or skips view work, so
     * observers, posted runnables and listeners that fire without a view do nothing to the UI.
     */
    private val binding by viewBinding(FragmentPlayerV1Binding::bind)
    /**
     * Navigation arguments. deepLinkId, playConfig, contentId, epgId and url choose what to play,
     * and autoPlay is the default used by startPlayback when no override is passed.
     */
    private val args: PlayerFragmentArgs by navArgs()
    /**
     * Each view model below is looked up through Koin only on first access, so a screen that never
     * touches one never creates it.
     */
    private val contentViewModel: ContentViewModel by lazy { getViewModel<ContentViewModel>() }
    private val episodesViewModel: EpisodesViewModel by lazy { getViewModel<EpisodesViewModel>() }
    private val parentalControlViewModel: ParentalControlViewModel by lazy { getViewModel<ParentalControlViewModel>() }
    private val heartbeatViewModel: HeartbeatViewModel by lazy { getViewModel<HeartbeatViewModel>() }
    private val playNextViewModel: PlayNextViewModel by lazy { getViewModel<PlayNextViewModel>() }
    private val playerViewModel: PlayerViewModel by lazy { getViewModel<PlayerViewModel>() }
    private val tooltipViewModel: TooltipViewModel by lazy { getViewModel<TooltipViewModel>() }
    private val optionsViewModel: ItemOptionsViewModel by lazy { getViewModel<ItemOptionsViewModel>() }
    private val playerOptionsViewModel: PlayerOptionsViewModel by lazy { getViewModel<PlayerOptionsViewModel>() }
    private val navigationViewModel: NavigationViewModel by lazy { getViewModel<NavigationViewModel>() }
    private val itemSelectionViewModel: ItemSelectionViewModel by lazy { getViewModel<ItemSelectionViewModel>() }
    private val appStateViewModel: AppStateViewModel by lazy { getViewModel<AppStateViewModel>() }
    private val shareViewModel: ShareViewModel by lazy { getViewModel<ShareViewModel>() }
    private val homeViewModel: HomeViewModel by lazy { getViewModel<HomeViewModel>() }
    /**
     * The two trackers are plain Koin objects from get, not view models.
     */
    private val analyticsTracker: AnalyticsTracker by lazy { get<AnalyticsTracker>() }
    private val streamViewModel: StreamViewModel by lazy { getViewModel<StreamViewModel>() }
    private val playerEventTracker: PlayerEventTracker by lazy { get<PlayerEventTracker>() }
    private val trackSelectionViewModel: TrackSelectionViewModel by lazy { getViewModel<TrackSelectionViewModel>() }
    private val playbackSessionViewModel: PlaybackSessionViewModel by lazy { getViewModel<PlaybackSessionViewModel>() }

    /**
     * Created with the fragment, so it outlives each view. onDestroyView therefore removes
     * pendingEpisodeListener from it.
     */
    private val videoRowController = VideoRowController()

    /**
     * The PlayConfig now playing. Live/restart switches, reload, content options and the info
     * screen all copy or read it, so they do nothing while it is null, as after a deep-link start
     * before any startPlayback.
     */
    private var playerArgs: PlayConfig? = null
    /**
     * Stays PHONE until updateDeviceType runs in onViewCreated. It decides which observers are
     * registered and how much of the info panel showContent fills.
     */
    private var deviceType = DeviceType.PHONE
    /**
     * Adapter position to scroll to after the next model build; -1 means none.
     */
    private var pendingEpisodePosition = -1
    /**
     * Last loaded content. Sharing, restart, chapters, tooltips and watchlist analytics read it,
     * and startPlayback clears it so none of them act on the previous item.
     */
    private var lastSnapshot: PlayableSnapshot? = null
    /**
     * Last progress the player reported. It feeds curPlayPosition and is cleared by startPlayback,
     * so a new item does not inherit the old position.
     */
    private var lastPlayPosition: PlaybackProgress? = null
    /**
     * Last overlay state seen. onResume clears the PIN field only in the Pin state, and
     * handlePlayerTracks allows autoplay only while it is Hidden.
     */
    private var currentPlayerState: PlayerOverlayState = PlayerOverlayState.Hidden
    /**
     * Set by showPlaybackError. While it is true, a Hidden overlay state leaves the error overlay
     * on screen. startPlayback and stopWatching clear it.
     */
    private var pendingStartPlay: Boolean = false
    /**
     * One shared reference, so each new lock/unlock toast can cancel the one still showing.
     */
    private var toast: Toast? = null
    /**
     * Taken from the app bar's layout params in setupAppBarBehavior. updateAppBarLayout removes it
     * while both episodes and EPG are hidden and puts it back otherwise.
     */
    private var appBarBehavior: PlayerAppBarBehavior? = null
    /**
     * Headless player created by castContent only when the player view has no wrapper. It is
     * reused for later cast requests and released in onDestroyView.
     */
    private var castPlayerWrapper: PlayerWrapper? = null

    // Scrolls to the selected episode once the episode models are built
    private val pendingEpisodeListener = OnModelBuildFinishedListener {
        // The listener can be called without a view, so it returns before touching the list.
        val binding = this.binding ?: return@OnModelBuildFinishedListener
        // This cast assumes the list uses a LinearLayoutManager; any other manager would throw
        // here.
        val layoutManager = binding.epoxyEpisodeList.layoutManager as LinearLayoutManager
        // For example, a Selected state with selectedIndex 4 scrolls item 4 to the offset. The
        // value then goes back to -1, so later builds, such as a More page, do not jump back to
        // it.
        if (pendingEpisodePosition >= 0) {
            layoutManager.scrollToPositionWithOffset(
                pendingEpisodePosition,
                resources.getDimensionPixelSize(DimenIds.episode_scroll_offset)
            )
            pendingEpisodePosition = -1
        }
    }

    /**
     * Decides whether the user may drag the app bar. Without a view, or with no child fragment (no
     * EPG panel), dragging is always allowed. With the EPG shown, the drag is allowed only when
     * isEpgAligned equals isTouchAboveAnchor, taken as true when no behavior is set.
     */
    private val appBarDragCallback = object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            this@PlayerFragment.binding ?: return true
            if (!hasChildFragments) {
                return true
            }
            return isEpgAligned == (appBarBehavior?.isTouchAboveAnchor() ?: true)
        }
    }

    /**
     * Forwards window focus changes to PlayerViewModel.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        playerViewModel.onWindowFocusChanged(hasFocus)
    }

    /**
     * Pauses the heartbeat and the player before the fragment itself pauses.
     */
    override fun onPause() {
        heartbeatViewModel.onPause()
        binding?.playerUiView?.playerSurface?.player?.onPause()
        super.onPause()
    }

    /**
     * In the Pin overlay state the PIN field is cleared on return. The continue-watching rail is
     * invalidated so home picks up progress made here.
     */
    override fun onResume() {
        super.onResume()
        if (currentPlayerState == PlayerOverlayState.Pin) {
            binding?.playerOverlayView?.clearPin()
        }
        binding?.playerUiView?.playerSurface?.onResume()
        homeViewModel.invalidate(RailType.CONTINUE_WATCHING)
    }

    /**
     * The session view model gets the resolved config, which may be null for a deep link, plus
     * whether the player is casting. A missing binding counts as not casting.
     */
    override fun onStart() {
        super.onStart()
        binding?.playerUiView?.playerSurface?.onStart()
        streamViewModel.onStart()
        playbackSessionViewModel.onStart(
            resolvePlayConfig(),
            binding?.playerUiView?.isCasting() == true
        )
    }

    /**
     * The player is always stopped but only unloaded when not casting, so a running cast keeps
     * playing. With no binding the isCasting check is not false, so nothing is unloaded.
     */
    override fun onStop() {
        binding?.playerUiView?.playerSurface?.player?.onStop()
        if (binding?.playerUiView?.isCasting() == false) {
            binding?.playerUiView?.playerSurface?.player?.unload()
        }
        playerEventTracker.onStop()
        streamViewModel.onStop()
        super.onStop()
    }

    /**
     * The player view is found with findViewById instead of the binding. The cast wrapper is
     * released and nulled, so a later view creates a fresh one.
     */
    override fun onDestroyView() {
        context?.hideKeyboard()

        videoRowController.removeModelBuildListener(pendingEpisodeListener)

        playerViewModel.onDestroyView()

        view?.findViewById<PlayerUiView>(IdRes.player_ui_view)?.let { releasePlayer(it) }
        castPlayerWrapper?.release(true)
        castPlayerWrapper = null

        super.onDestroyView()
    }

    /**
     * PlayerViewModel works out the orientation. Only phones switch the player view into
     * landscape, and every device re-applies the tooltip constraints for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = playerViewModel.onConfigurationChanged(newConfig)

        if (deviceType == DeviceType.PHONE) {
            binding?.playerUiView?.setLandscape(orientation == PlayerOrientation.LANDSCAPE)
        }

        updateConstraints()
    }

    /**
     * Order matters here. initPlayerAndContent sets playerArgs first. updateDeviceType must run
     * before applyDeviceType, observeViewModels (the phone-only observers) and
     * applyBackgroundColor. The adapter is attached before observers can deliver episode data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayerAndContent()
        updateDeviceType()
        applyDeviceType()
        setupAppBarBehavior()
        setupEpisodesAdapter()
        setupEpisodeScroll()
        setupPlayerListeners()
        updateConstraints()
        observeViewModels()
        setupEpisodeDecorations()
        applyBackgroundColor()
    }

    /**
     * True when the EPG container's top is at the same screen Y as the anchor's top; false without
     * a view.
     */
    private val isEpgAligned: Boolean
        get() {
            val b = binding ?: return false
            val anchorLocation = intArrayOf(0, 0)
            val epgLocation = intArrayOf(0, 0)
            b.epgAnchor.getLocationOnScreen(anchorLocation)
            b.epgContainer.getLocationOnScreen(epgLocation)
            return anchorLocation[1] == epgLocation[1]
        }

    /**
     * EpgFragment is the only child fragment this class adds, so in practice this means the EPG
     * panel exists.
     */
    private val hasChildFragments: Boolean get() = childFragmentManager.fragments.size > 0

    /**
     * The title, subtitle and dimensions come from the player view, or are empty without one. They
     * are attached to most analytics events below.
     */
    private val contentTitle: String
        get() = binding?.playerUiView?.contentTitle ?: ""

    private val contentSubtitle: String
        get() = binding?.playerUiView?.contentSubtitle ?: ""

    private val customDimensions: Array<CustomDimension>
        get() = binding?.playerUiView?.customDimensions ?: emptyArray()

    /**
     * For example, a last progress of 125000 ms gives Position(125000). No progress yet gives
     * Beginning.
     */
    private val curPlayPosition: PlayStartPosition
        get() = lastPlayPosition?.let { PlayStartPosition.Position(it.position) } ?: PlayStartPosition.Beginning

    /**
     * With a deep link, playerArgs stays null and PlayerViewModel loads the link. Otherwise the
     * config is resolved now.
     */
    private fun initPlayerAndContent() {
        if (args.deepLinkId == null) {
            playerArgs = resolvePlayConfig()
        } else {
            args.deepLinkId?.let { playerViewModel.loadDeepLink(it) }
        }
    }

    /**
     * Precedence: the config already playing, then a PlayConfig passed as an argument, then one
     * built from ids or a url. Returns null when none apply.
     */
    private fun resolvePlayConfig(): PlayConfig? = playerArgs ?: args.playConfig ?: createPlayConfigFromArgs()

    /**
     * A content id takes priority over a url. Content id plus epg id picks the EPG stream types. A
     * content id alone picks the VOD types with a null epg id.
     */
    private fun createPlayConfigFromArgs(): PlayConfig? {
        args.contentId?.let { contentId ->
            val streamTypes = if (hasEpgArgs()) StreamType.epgTypes() else StreamType.vodTypes()
            return PlayConfig.create(contentId, args.epgId, streamTypes)
        }
        args.url?.let { return PlayConfig.fromDeepLink(it) }
        return null
    }

    private fun hasEpgArgs(): Boolean = args.contentId != null && args.epgId != null

    private fun updateDeviceType() {
        deviceType = DeviceTypeResolver.resolve(resources)
    }

    private fun applyDeviceType() {
        binding?.playerUiView?.setDeviceType(deviceType)
    }

    /**
     * The behavior is found only when the app bar sits in a CoordinatorLayout with a
     * PlayerAppBarBehavior. The drag callback is posted to the view's queue, so it is set after
     * the current pass.
     */
    private fun setupAppBarBehavior() {
        val b = binding ?: return
        val layoutParams = b.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        appBarBehavior = layoutParams?.behavior as? PlayerAppBarBehavior
        b.appBarLayout.post {
            appBarBehavior?.setDragCallback(appBarDragCallback)
        }
    }

    /**
     * Tablets use a fixed player background color. Other devices take the theme's
     * windowBackground.
     */
    private fun applyBackgroundColor() {
        val b = binding ?: return
        val context = b.appBarLayout.context
        val color = if (deviceType == DeviceType.TABLET) {
            ResourcesCompat.getColor(context.resources, ColorRes.tablet_player_background, context.theme)
        } else {
            context.getColorFromAttr(android.R.attr.windowBackground, true)
        }
        b.appBarLayout.setBackgroundColor(color)
    }

    /**
     * The click listeners are set before the binding check, so the controller has them even
     * without a view. The build listener is registered only once the adapter is attached.
     */
    private fun setupEpisodesAdapter() {
        videoRowController.setOptionsClickListener { coordinates, item ->
            openItemOptions(coordinates, item)
        }

        videoRowController.setItemClickListener { position, item ->
            playEpisodeAt(position, item)
        }

        val b = binding ?: return
        b.epoxyEpisodeList.adapter = videoRowController.adapter
        videoRowController.addModelBuildListener(pendingEpisodeListener)
    }

    /**
     * On every scroll, EpisodesViewModel receives the last visible adapter position.
     */
    private fun setupEpisodeScroll() {
        val b = binding ?: return
        val layoutManager = b.epoxyEpisodeList.layoutManager as LinearLayoutManager
        b.epoxyEpisodeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                episodesViewModel.onEpisodesScrolled(layoutManager.findLastVisibleItemPosition())
            }
        })
    }

    /**
     * Wires the info panel, overlay, play-next panel and player view callbacks to handlers in this
     * class. PlayerViewModel is bound to the view lifecycle with the player view and its
     * container.
     */
    private fun setupPlayerListeners() {
        val b = binding ?: return
        b.infoExpandButton.setOnButtonStateChanged { state -> updateInfoExpanded(state) }
        b.seriesShortcut.setItemClickListener { detail -> openSeriesFromShortcut(detail) }
        b.seasonSelector.setOnClickListener { onSeasonSelectorClicked() }
        playerViewModel.bind(viewLifecycleOwner, b.playerUiView, b.playerUiView.playerContainer)

        b.playerOverlayView.setLoginListener { openLogin() }
        b.playerOverlayView.setPinListener(parentalControlViewModel::onPinEntered)
        b.playerOverlayView.setContinueWatchingListener { reloadPlayback() }
        b.playerOverlayView.setStopWatchingListener { stopWatching() }
        b.playerOverlayView.setMissingSubscriptionFeatureCtaClickListener { onMissingFeatureCta(it) }
        b.playerOverlayView.setRetryListener { restartPlayback() }
        b.playNextView.setPlayNextVodListener { endSessionAndPlay(it) }
        b.playNextView.setPlayNextEpgListener { hidePlayNext(it) }
        b.playNextView.setStopWatchingListener { cancelPlayNext() }
        b.playerUiView.setPlayerListener { event -> handlePlayerEvent(event) }
        b.playerUiView.setUiListener { event -> handleUiEvent(event) }
        b.playerUiView.setOnShowListener(episodesViewModel::onControlsShown)
        b.playerUiView.setOnHideListener(episodesViewModel::onControlsHidden)
        b.shareButton.setOnClickListener {
            // Share does nothing until content has loaded, or after startPlayback has cleared the
            // snapshot.
            lastSnapshot?.let { shareContent(it) }
        }
        b.infoChapters.setOnClick { chapter -> b.playerUiView.playChapter(chapter) }
    }

    /**
     * Rebuilds only the chapters tooltip's vertical constraint. Both ends are cleared first so the
     * old edge does not conflict. Portrait puts the tooltip's top under the player; otherwise its
     * bottom lines up with the player's bottom.
     */
    private fun updateConstraints() {
        val b = binding ?: return
        val tooltipId = b.chaptersTooltip.id
        val playerId = b.playerUiView.id
        val set = ConstraintSet()
        set.clone(b.root)
        set.clear(tooltipId, ConstraintSet.TOP)
        set.clear(tooltipId, ConstraintSet.BOTTOM)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            set.connect(tooltipId, ConstraintSet.TOP, playerId, ConstraintSet.BOTTOM)
        } else {
            set.connect(tooltipId, ConstraintSet.BOTTOM, playerId, ConstraintSet.BOTTOM)
        }
        set.applyTo(b.root)
    }

    /**
     * Every observer is tied to the view lifecycle. The phone block depends on deviceType already
     * being resolved, which onViewCreated guarantees by calling updateDeviceType first.
     */
    private fun observeViewModels() {
        contentViewModel.contentState.observeWith(viewLifecycleOwner) { handleContentState(it) }
        contentViewModel.vodReplacement.observeWith(viewLifecycleOwner) { showVodReplacement(it) }
        contentViewModel.watchlistButtonState.observeWith(viewLifecycleOwner) { bindWatchlistButton(it) }
        // These three observers use the view's lifecycle and are removed when the view is
        // destroyed. Their handlers tolerate a null binding.
        contentViewModel.errorEvent.observeEvent(viewLifecycleOwner) { showPlaybackError(it) }
        contentViewModel.playerNotification.observeWith(viewLifecycleOwner) { showPlayerNotification(it) }
        contentViewModel.playConfig.observeWith(viewLifecycleOwner) { startPlaybackWithArgs(it) }
        parentalControlViewModel.overlayState.observeWith(viewLifecycleOwner) { handleOverlayState(it) }
        parentalControlViewModel.overlayDismissed.observeWith(viewLifecycleOwner) { handleOverlayVisibility(it) }
        appStateViewModel.castRequest.observeWith(viewLifecycleOwner) { castContent(it) }
        heartbeatViewModel.prompt.observeWith(viewLifecycleOwner) { showPlaybackPrompt(it) }
        heartbeatViewModel.locked.observeWith(viewLifecycleOwner) { setPlayerLocked(it) }
        playerViewModel.tracks.observeWith(viewLifecycleOwner) { handlePlayerTracks(it) }
        playerViewModel.bitrate.observeWith(viewLifecycleOwner) { handleBitrateChanged(it) }
        playerViewModel.resetUi.observeWith(viewLifecycleOwner) { resetPlayerUi(it) }
        playerViewModel.surfaceVisible.observeWith(viewLifecycleOwner) { setPlayerSurfaceVisible(it) }
        playerViewModel.controlsVisible.observeWith(viewLifecycleOwner) { trackOverlayToggled(it) }
        playerViewModel.dismissOverlay.observeWith(viewLifecycleOwner) { onDismissOverlay(it) }
        tooltipViewModel.vodPlayerTooltip.observeWith(viewLifecycleOwner) { showVodPlayerTooltip(it) }
        tooltipViewModel.liveOnlyTooltip.observeWith(viewLifecycleOwner) { showLiveOnlyTooltip(it) }
        tooltipViewModel.liveBackTooltip.observeWith(viewLifecycleOwner) { showLiveBackTooltip(it) }
        tooltipViewModel.liveRestartTooltip.observeWith(viewLifecycleOwner) { showLivePlayerRestartTooltip(it) }
        tooltipViewModel.hudTooltip.observeWith(viewLifecycleOwner) { showPlayerHudTooltip(it) }
        tooltipViewModel.fullscreenTooltip.observeWith(viewLifecycleOwner) { showFullscreenTooltip(it) }
        tooltipViewModel.chaptersTooltip.observeWith(viewLifecycleOwner) { showChaptersTooltip(it) }
        tooltipViewModel.tooltipAction.observeWith(viewLifecycleOwner) { handleTooltipAction(it) }
        playerOptionsViewModel.itemSelector.observeWith(viewLifecycleOwner) { showItemSelectorDialog(it) }
        playerOptionsViewModel.notification.observeWith(viewLifecycleOwner) { setPlayerNotification(it) }
        playNextViewModel.playNextVodState.observeWith(viewLifecycleOwner) { handlePlayNextVodState(it) }
        playNextViewModel.playNextState.observeWith(viewLifecycleOwner) { handlePlayNextState(it) }
        // Items picked in the item selector dialog go straight to EpisodesViewModel.
        itemSelectionViewModel.selectedItem.observeWith(viewLifecycleOwner, episodesViewModel::onItemSelected)
        optionsViewModel.shareEvent.observeWith(viewLifecycleOwner) {
            shareViewModel.shareEpisode(it)
        }
        streamViewModel.destination.observeWith(viewLifecycleOwner) { navigate(it) }
        streamViewModel.tracks.observeWith(viewLifecycleOwner, playerOptionsViewModel::onStreamTracks)
        episodesViewModel.seriesShortcutState.observeWith(viewLifecycleOwner) { handleSeriesShortcutState(it) }
        if (deviceType == DeviceType.PHONE) {
            episodesViewModel.episodesState.observeWith(viewLifecycleOwner) { handleEpisodesState(it) }
            episodesViewModel.seasonTitle.observeWith(viewLifecycleOwner) { updateSeasonTitle(it) }
            episodesViewModel.epgItem.observeWith(viewLifecycleOwner) { playEpgItem(it) }
            episodesViewModel.destination.observeWith(viewLifecycleOwner) { navigate(it) }
        }
        // Each selection is a pair of index and track. The index goes only to analytics, and the
        // track is applied to the player view.
        trackSelectionViewModel.selectedTrack.observeWith(viewLifecycleOwner) { (index, track) ->
            binding?.playerUiView?.selectTrack(track)
            tooltipViewModel.onTrackSelected()
            analyticsTracker.track(AnalyticsEvent.Player.TrackSelected(index, *customDimensions))
        }
        // Session restarts pass through startPlaybackIfRestartable, so cast sessions never request
        // a restart stream.
        playbackSessionViewModel.playConfig.observeWith(viewLifecycleOwner) { startPlaybackIfRestartable(it) }
    }

    /**
     * Any other content state is ignored.
     */
    private fun handleContentState(state: ContentState) {
        when (state) {
            is ContentState.Loaded -> showContent(state)
            is ContentState.Error -> showPlayerErrorState(state)
            ContentState.Loading -> showLoadingState()
            else -> Unit
        }
    }

    /**
     * The snapshot is stored first and passed to every view model, then tracked. The rest needs a
     * view. Tablets stop after showing the player, while phones go on to fill the info panel. On
     * phones, EPG content also opens the EPG panel, which checks for a view itself.
     */
    private fun showContent(state: ContentState.Loaded) {
        lastSnapshot = state.content
        playerViewModel.onContent(state.content)
        playNextViewModel.onContent(state.content)
        parentalControlViewModel.onContent(state.content, state.ageRating)
        heartbeatViewModel.onContent(state.content)
        playerOptionsViewModel.onContent(state.content)
        streamViewModel.onContent(state.content)
        playerEventTracker.onContent(state.content)
        episodesViewModel.onContent(state.content)
        playbackSessionViewModel.onContent(state.content)
        if (deviceType == DeviceType.PHONE) {
            if (state.isEpg) {
                showEpgContent(
                    if (state.content.asset is EpgAsset) state.content.asset as EpgAsset else null
                )
            }
            analyticsTracker.trackScreen(state.content)
        }
        analyticsTracker.trackContent(state.content)
        val b = binding ?: return
        b.playerUiView.visibility = View.VISIBLE
        b.playerUiView.setPlayerContent(state.content)
        b.loadingSpinner.visibility = View.GONE
        if (deviceType != DeviceType.PHONE) {
            return
        }
        b.content.visibility = View.VISIBLE
        b.playerErrorView.visibility = View.GONE
        val content = state.content
        // Content without a series id hides the series shortcut, episodes title and season
        // selector.
        if (content.metadata.seriesId == null) {
            hideSeriesControls()
        }
        // EPG assets never show the watchlist button or series shortcut. Other content shows the
        // watchlist button only when it is shareable.
        if (content.asset is EpgAsset) {
            b.watchlistButton.visibility = View.GONE
            hideSeriesShortcut()
        } else {
            b.watchlistButton.visibility = if (state.isShareable) View.VISIBLE else View.GONE
        }
        b.infoLogo.loadImage(state.content.logoUrl, state.content.broadcaster.name, DimenIds.info_logo_size)
        b.shareButton.visibility = if (state.isShareable) View.VISIBLE else View.GONE
        b.shareButton.setContent(DrawableRes.ic_share, StringRes.share)
        b.infoTitle.text = content.metadata.title
        b.infoEpisode.text = content.metadata.episodeTitle
        // The episode line is hidden when the episode title is empty.
        b.infoEpisode.visibility = if (content.metadata.episodeTitle.isEmpty()) View.GONE else View.VISIBLE
        // Info text comes from the VOD or EPG asset and is null for any other asset type.
        b.infoText.text = if (content.asset is VodAsset) {
            (content.asset as VodAsset).infoText
        } else {
            (content.asset as? EpgAsset)?.infoText
        }
        b.infoChapters.bind(content.chapters, ChaptersView.Size.LARGE)
        // The chapters row is hidden when chapters are null or empty.
        b.infoChapters.visibility = if (content.chapters.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.infoDescription.text = content.metadata.description
        b.infoGenres.text = content.metadata.genres.joinToString(", ")
        updateInfoTags(state.tags)
        content.metadata.nicamRating?.let { b.infoNicamRating.setNicamRating(it) }
        // The info panel starts open only for a VOD stream that has a resume position; otherwise
        // it starts closed.
        b.infoExpandButton.setState(
            if (state.resumePosition != null && state.content.streamType == StreamType.VOD) {
                ChevronToggleButtonView.State.OPEN
            } else {
                ChevronToggleButtonView.State.CLOSE
            }
        )
        // Exactly one of logo or text is visible, matching the broadcaster type. Any other
        // broadcaster value hides both.
        b.infoBroadcasterLogo.visibility = if (state.broadcaster is Broadcaster.Logo) View.VISIBLE else View.GONE
        b.infoBroadcasterText.visibility = if (state.broadcaster is Broadcaster.Text) View.VISIBLE else View.GONE
        when (val broadcaster = state.broadcaster) {
            is Broadcaster.Logo -> b.infoBroadcasterLogo.loadLogo(broadcaster.url, broadcaster.contentDescription)
            is Broadcaster.Text -> b.infoBroadcasterText.text = broadcaster.text
            else -> Unit
        }
    }

    /**
     * Shows the error notification in place of the content and the spinner.
     */
    private fun showPlayerErrorState(state: ContentState.Error) {
        val b = binding ?: return
        b.playerErrorView.visibility = View.VISIBLE
        b.content.visibility = View.GONE
        b.loadingSpinner.visibility = View.GONE
        b.playerErrorView.setNotification(state.notification)
    }

    /**
     * Shows only the spinner; content and error views are hidden.
     */
    private fun showLoadingState() {
        val b = binding ?: return
        b.loadingSpinner.visibility = View.VISIBLE
        b.content.visibility = View.GONE
        b.playerErrorView.visibility = View.GONE
    }

    /**
     * Events that arrive while the fragment is not resumed are dropped completely, including the
     * call to the event tracker at the end.
     */
    private fun handlePlayerEvent(event: PlayerEvent) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        when (event) {
            is PlayerEvent.TracksChanged -> handleTracksChanged(event)
            is PlayerEvent.ProgressChanged -> handleProgress(event)
            PlayerEvent.Finished -> playNextFromCountdown()
            is PlayerEvent.LiveEdgeChanged -> handleLiveEdgeReached(event.isAtLiveEdge)
            is PlayerEvent.RestartRequested -> handleRestart(event.reload, event.userInitiated, event.fromBeginning)
            is PlayerEvent.Error -> showPlayerError(event)
            is PlayerEvent.Warning -> showPlayerWarning(event)
            is PlayerEvent.FirstFrame -> tooltipViewModel.onFirstFrame()
            else -> Unit
        }
        playerEventTracker.onPlayerEvent(event)
    }

    private fun handleTracksChanged(event: PlayerEvent.TracksChanged) {
        playerOptionsViewModel.onTracksChanged(event.tracks, event.selection)
    }

    /**
     * Positions are in milliseconds and toSeconds truncates. For example, a duration of 3600000 at
     * position 3594500 leaves 5500 ms, which is 5 seconds, so the countdown shows 5. Countdown
     * updates start once fewer than 7 whole seconds remain.
     */
    private fun handleProgress(event: PlayerEvent.ProgressChanged) {
        val progress = event.progress
        lastPlayPosition = progress
        val unit = TimeUnit.MILLISECONDS
        val positionSeconds = unit.toSeconds(progress.position)
        val durationSeconds = unit.toSeconds(progress.duration)
        val remainingSeconds = unit.toSeconds(progress.duration - progress.position)
        lastSnapshot?.streamType?.let { tooltipViewModel.onProgress(it, progress) }
        // Live progress skips play-next and parental progress.
        if (!progress.isLive) {
            playNextViewModel.onProgress(positionSeconds, durationSeconds, progress.isPlaying)
            if (remainingSeconds <= 6L) {
                binding?.playNextView?.setCountdown(remainingSeconds.toInt())
            }
            parentalControlViewModel.onProgress(positionSeconds)
        }
        // With chapters, the next-chapter control is disabled on the last chapter. A position
        // outside every chapter leaves it unchanged.
        lastSnapshot?.chapters?.takeIf { it.isNotEmpty() }?.let { chapters ->
            chapters.chapterIndexAt(progress.position)?.let { index ->
                binding?.playerUiView?.setHasNextChapter(index != chapters.lastIndex)
            }
        }
        streamViewModel.onProgress(progress)
        playbackSessionViewModel.onProgress(progress)
    }

    /**
     * When a restart stream catches up to the live edge, playback switches to the live stream at
     * the live position. It needs a current playerArgs.
     */
    private fun handleLiveEdgeReached(isAtLiveEdge: Boolean) {
        if (isAtLiveEdge && lastSnapshot?.streamType == StreamType.RESTART) {
            playerArgs?.copy(
                preferredStreamTypes = listOf(StreamType.LIVE),
                preferredStartPosition = PlayStartPosition.Live
            )?.let { startPlayback(it) }
        }
    }

    /**
     * A live stream is switched to the restart type, starting at the Live position. For other
     * types, only a reload restarts: fromBeginning starts at Beginning without a bookmark,
     * otherwise at the current position and resuming from the bookmark. Without a reload nothing
     * happens.
     */
    private fun handleRestart(reload: Boolean, userInitiated: Boolean, fromBeginning: Boolean) {
        val streamType = lastSnapshot?.streamType ?: return
        if (streamType == StreamType.LIVE) {
            playerArgs?.copy(
                preferredStreamTypes = listOf(StreamType.RESTART),
                preferredStartPosition = PlayStartPosition.Live
            )?.let { startPlayback(it) }
            return
        }
        if (reload) {
            playerArgs?.copy(
                preferredStreamTypes = listOf(streamType),
                preferredStartPosition = if (fromBeginning) PlayStartPosition.Beginning else curPlayPosition,
                resumeFromBookmark = !fromBeginning
            )?.let { startPlayback(it) }
        }
    }

    /**
     * The player's own message is only logged. The user sees a generic localized message through
     * the error overlay, which also sets pendingStartPlay.
     */
    private fun showPlayerError(event: PlayerEvent.Error) {
        Timber.d("player error " + event.message)
        playerViewModel.onError(event, customDimensions)
        val message = getString(StringRes.player_error_message)
        showPlaybackError(message)
    }

    private fun showPlayerWarning(event: PlayerEvent.Warning) {
        Timber.d("player warn " + event.message)
    }

    /**
     * Maps player UI events to handlers. Seek events are only tracked, and casting clicks do
     * nothing here. Events not listed are ignored.
     */
    private fun handleUiEvent(event: PlayerUiEvent) {
        when (event) {
            is OptionsClicked -> onPlayerOptionsClicked(event.view)
            CloseClicked -> finishPlayback()
            CastClicked -> onNoOpAction()
            BackClicked -> navigateBack()
            is ContentOptionsClicked -> openContentOptions(event.view)
            InfoClicked -> openPlayerScreen()
            is TooltipRequested -> tooltipViewModel.onTooltipRequested(event.kind)
            TooltipsReset -> tooltipViewModel.onTooltipsReset()
            SeekForwardClicked -> analyticsTracker.track(
                AnalyticsEvent.Player.SeekForward(contentTitle, contentSubtitle, *customDimensions)
            )
            SeekBackwardClicked -> analyticsTracker.track(
                AnalyticsEvent.Player.SeekBackward(contentTitle, contentSubtitle, *customDimensions)
            )
            HeartbeatStarted -> heartbeatViewModel.start()
            HeartbeatStopped -> heartbeatViewModel.stop()
            is LiveToggled -> switchPlayerToLiveOrRestart(event.isLive, event.force)
            LockWarning -> showWarningToast()
            UnlockInfo -> showInfoToast()
            else -> Unit
        }
    }

    private fun onNoOpAction() {}

    /**
     * The tapped view's coordinates are stored in PlayerOptionsViewModel before navigating to the
     * options dialog.
     */
    private fun onPlayerOptionsClicked(view: View) {
        playerOptionsViewModel.open(view.toCoordinates())
        navigationViewModel.navigate(Destination.Dialog(DialogType.PLAYER_OPTIONS_V1))
    }

    private fun finishPlayback() {
        playerViewModel.onClose()
    }

    /**
     * PlayerViewModel can block back navigation; otherwise the back stack is popped.
     */
    private fun navigateBack() {
        if (!playerViewModel.canNavigateBack()) {
            return
        }
        findNavController().popBackStack()
    }

    /**
     * Opens content options only when both a content id and a series id exist, so nothing happens
     * for standalone content.
     */
    private fun openContentOptions(view: View) {
        val contentId = playerArgs?.contentId ?: return
        val seriesId = lastSnapshot?.metadata?.seriesId ?: return
        analyticsTracker.track(
            AnalyticsEvent.Player.OptionsOpened(contentTitle, contentSubtitle, *customDimensions)
        )
        navigationViewModel.navigate(
            Destination.ContentOptions(
                view.toCoordinates(),
                contentId,
                seriesId,
                lastSnapshot?.metadata?.seriesTitle
            )
        )
    }

    /**
     * Opens the detail screen for the current config, replacing this destination and marked as
     * coming from the player. Only the analytics call runs without a config.
     */
    private fun openPlayerScreen() {
        analyticsTracker.track(
            AnalyticsEvent.Player.InfoOpened(contentTitle, contentSubtitle, *customDimensions)
        )
        playerArgs?.let {
            navigationViewModel.navigate(
                Destination.ContentDetail(it, null, fromPlayer = true, replaceCurrent = true)
            )
        }
    }

    /**
     * Only forced toggles act. Live (isLive true) switches to restart from the beginning; not live
     * switches to the live stream at the live position.
     */
    private fun switchPlayerToLiveOrRestart(isLive: Boolean, force: Boolean) {
        if (!force) {
            return
        }
        val args = playerArgs ?: return
        startPlayback(
            args.copy(
                preferredStreamTypes = listOf(if (isLive) StreamType.RESTART else StreamType.LIVE),
                preferredStartPosition = if (isLive) PlayStartPosition.Beginning else PlayStartPosition.Live,
            )
        )
    }

    // Cancels a visible toast before showing the next one
    private fun showWarningToast() {
        // The view model is told first, then the previous toast is cancelled and the warning is
        // shown.
        playerViewModel.onWarningToast()
        toast?.cancel()
        toast = Toast.makeText(this.context, getString(StringRes.player_locked_warning), Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    /**
     * Same pattern as the warning toast, with the unlocked message.
     */
    private fun showInfoToast() {
        playerViewModel.onInfoToast()
        toast?.cancel()
        toast = Toast.makeText(this.context, getString(StringRes.player_unlocked_info), Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    /**
     * Records the state and tracks the PIN and inactive screens. Hidden hides the overlay unless
     * an error is pending; every other state is shown.
     */
    private fun handleOverlayState(state: PlayerOverlayState) {
        currentPlayerState = state
        if (state == PlayerOverlayState.Pin) {
            analyticsTracker.track(
                AnalyticsEvent.Player.PinShown(contentTitle, contentSubtitle, *customDimensions)
            )
        } else if (state == PlayerOverlayState.Inactive) {
            analyticsTracker.track(
                AnalyticsEvent.Player.InactiveShown(contentTitle, contentSubtitle, *customDimensions)
            )
        }
        if (state is PlayerOverlayState.Hidden) {
            if (!pendingStartPlay) {
                hideOverlay()
            }
        } else {
            showOverlayState(state)
        }
    }

    /**
     * Any overlay pauses the player. The overlay's close action pops the screen. The Pin state
     * also notifies PlayerViewModel and starts with an empty PIN field.
     */
    private fun showOverlayState(state: PlayerOverlayState) {
        val b = binding ?: return
        b.playerUiView.pause()
        b.playerOverlayView.visibility = View.VISIBLE
        b.playerOverlayView.showState(state) { closePlayer() }
        if (state == PlayerOverlayState.Pin) {
            playerViewModel.onPinRequired()
            b.playerOverlayView.clearPin()
        }
    }

    /**
     * Pauses the player and shows the message. The overlay action stops watching, which leaves the
     * screen.
     */
    private fun showOverlayError(message: String) {
        val b = binding ?: return
        b.playerUiView.pause()
        b.playerOverlayView.visibility = View.VISIBLE
        b.playerOverlayView.showError(message) { stopWatching() }
    }

    /**
     * Hiding the overlay notifies PlayerViewModel and starts tooltips for the current content, if
     * any.
     */
    private fun hideOverlay() {
        val b = binding ?: return
        b.playerOverlayView.visibility = View.GONE
        playerViewModel.onOverlayHidden()
        lastSnapshot?.let { tooltipViewModel.onContentStarted(it) }
    }

    /**
     * True hides the keyboard and overlay, marks the state Hidden and resumes the player. False
     * only clears the PIN field.
     */
    private fun handleOverlayVisibility(show: Boolean) {
        if (show) {
            context?.hideKeyboard()
            hideOverlay()

            currentPlayerState = PlayerOverlayState.Hidden
            binding?.playerUiView?.resume()
        } else {
            binding?.playerOverlayView?.clearPin()
        }
    }

    /**
     * Hides the overlay and marks it Hidden, but does not resume the player.
     */
    private fun onDismissOverlay(unit: Unit) {
        hideOverlay()
        currentPlayerState = PlayerOverlayState.Hidden
    }

    /**
     * The flag is set before the overlay is shown, so a Hidden state that arrives later cannot
     * remove the error.
     */
    private fun showPlaybackError(message: String) {
        pendingStartPlay = true
        showOverlayError(message)
    }

    /**
     * Visible notifications go to the error view that also shows content errors.
     */
    private fun showPlayerNotification(state: PlayerNotificationState.Visible) {
        binding?.playerErrorView?.setNotification(state.notification)
    }

    /**
     * Player options notifications go to a separate notification view.
     */
    private fun setPlayerNotification(notification: Notification) {
        binding?.notificationView?.setNotification(notification)
    }

    /**
     * Uses the player view's wrapper when it has one. Otherwise one headless wrapper is built with
     * the UI and cast support turned off, kept and reused. The request is loaded with the current
     * snapshot, which may be null.
     */
    private fun castContent(request: CastRequest) {
        val playerWrapper = binding?.playerUiView?.playerWrapper
        if (playerWrapper == null) {
            val context = context ?: return
            val viewConfig = PlayerViewConfig(uiConfig = UiConfig.Disabled)
            val playerConfig = PlayerConfig().apply {
                remoteControlConfig.isCastEnabled = false
            }
            val wrapper = castPlayerWrapper
                ?: PlayerWrapper(context, viewConfig, playerConfig, false).also { castPlayerWrapper = it }
            wrapper.load(request, lastSnapshot)
        } else {
            playerWrapper.load(request, lastSnapshot)
        }
    }

    /**
     * Releases the wrapper, destroys the surface and detaches analytics from the player.
     */
    private fun releasePlayer(view: PlayerUiView) {
        view.playerWrapper?.release(true)
        view.playerSurface?.onDestroy()
        view.bitmovinAnalytics?.detachPlayer()
    }

    /**
     * The user's answer to the prompt goes back to HeartbeatViewModel.
     */
    private fun showPlaybackPrompt(prompt: PlaybackPrompt) {
        val b = binding ?: return
        b.playerUiView.showPrompt(prompt, heartbeatViewModel::onPromptResult)
    }

    private fun setPlayerLocked(isLocked: Boolean) {
        binding?.playerUiView?.setLocked(isLocked)
    }

    private fun setPlayerSurfaceVisible(visible: Boolean) {
        binding?.playerUiView?.setSurfaceVisible(visible)
    }

    private fun resetPlayerUi(unit: Unit) {
        binding?.playerUiView?.resetUi()
    }

    /**
     * Tracks go to three view models first. Autoplay needs both the config's autoPlay and no
     * overlay, so a visible PIN overlay stops it; without a config it is false.
     */
    private fun handlePlayerTracks(tracks: PlayerTracks) {
        playerOptionsViewModel.onTracks(tracks)
        playerEventTracker.onTracks(tracks)
        playbackSessionViewModel.onTracks(tracks)
        val autoPlay = playerArgs?.let {
            it.autoPlay && currentPlayerState == PlayerOverlayState.Hidden
        } ?: false
        binding?.playerUiView?.updateTracks(tracks, autoPlay)
    }

    /**
     * Each bitrate change is tracked and shown on the player view.
     */
    private fun handleBitrateChanged(bitrate: BitrateInfo) {
        analyticsTracker.trackBitrate(bitrate, customDimensions.toList())
        binding?.playerUiView?.setBitrate(bitrate.value)
    }

    private fun trackOverlayToggled(shown: Boolean) {
        if (shown) {
            analyticsTracker.track(AnalyticsEvent.Player.ControlsShown(*customDimensions))
        } else {
            analyticsTracker.track(AnalyticsEvent.Player.ControlsHidden(*customDimensions))
        }
    }

    /**
     * The action itself is not inspected; PlayerViewModel is only told that one happened.
     */
    private fun handleTooltipAction(action: TooltipAction) {
        playerViewModel.onTooltipAction()
    }

    /**
     * Each show function sets its text and offset where it has them, then defers to showTooltip.
     * The restart and back-to-live tooltips share one view, so whichever fires last sets its text.
     */
    private fun showVodPlayerTooltip(visible: Boolean) {
        val b = binding ?: return
        b.vodPlayerTooltip.setTooltipContent(StringRes.tooltip_vod_player, DimenIds.tooltip_offset_large)
        showTooltip(visible, b.vodPlayerTooltip, TooltipKind.VOD_PLAYER)
    }

    private fun showLiveOnlyTooltip(visible: Boolean) {
        val b = binding ?: return
        b.liveOnlyPlayerTooltip.setTooltipContent(StringRes.tooltip_live_only_player, DimenIds.tooltip_offset_large)
        showTooltip(visible, b.liveOnlyPlayerTooltip, TooltipKind.LIVE_ONLY_PLAYER)
    }

    private fun showLivePlayerRestartTooltip(visible: Boolean) {
        val b = binding ?: return
        b.livePlayerTooltip.setTooltipContent(StringRes.tooltip_live_player_restart, DimenIds.tooltip_offset_small)
        showTooltip(visible, b.livePlayerTooltip, TooltipKind.LIVE_PLAYER_RESTART)
    }

    private fun showLiveBackTooltip(visible: Boolean) {
        val b = binding ?: return
        b.livePlayerTooltip.setTooltipContent(StringRes.tooltip_live_player_back_to_live, DimenIds.tooltip_offset_small)
        showTooltip(visible, b.livePlayerTooltip, TooltipKind.LIVE_PLAYER_BACK_TO_LIVE)
    }

    private fun showPlayerHudTooltip(visible: Boolean) {
        val b = binding ?: return
        showTooltip(visible, b.livePlayerHudTooltip, TooltipKind.LIVE_PLAYER_HUD)
    }

    private fun showFullscreenTooltip(visible: Boolean) {
        val b = binding ?: return
        showTooltip(visible, b.fullscreenTooltip, TooltipKind.FULLSCREEN)
    }

    private fun showChaptersTooltip(visible: Boolean) {
        val b = binding ?: return
        showTooltip(visible, b.chaptersTooltip, TooltipKind.CHAPTERS)
    }

    // A true flag dismisses the tooltip, false shows it
    private fun showTooltip(visible: Boolean, anchor: View, tooltipKind: TooltipKind) {
        val b = binding ?: return
        if (visible) {
            anchor.visibility = View.GONE
            b.tooltipCancelableBackground.visibility = View.GONE
            if (tooltipKind == TooltipKind.VOD_PLAYER) {
                requestChaptersTooltip()
            }
        } else {
            context?.hideSoftInput()
            anchor.fadeIn()
            tooltipViewModel.onTooltipShown(tooltipKind)
            showTooltipBackground(anchor, tooltipKind == TooltipKind.VOD_PLAYER)
        }
    }

    /**
     * The first ACTION_DOWN on the background fades the tooltip out, hides the background and
     * removes this listener, so it runs once. The VOD tooltip's background then asks for the
     * chapters tooltip.
     */
    private fun showTooltipBackground(anchor: View, isTransparent: Boolean) {
        val b = binding ?: return
        b.tooltipCancelableBackground.visibility = View.VISIBLE
        b.tooltipCancelableBackground.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                anchor.fadeOut()
                b.tooltipCancelableBackground.visibility = View.GONE
                b.tooltipCancelableBackground.setOnTouchListener(null)
                if (isTransparent) {
                    requestChaptersTooltip()
                }
            }
            view.performClick()
        }
    }

    // The chapters tooltip follows the VOD tooltip only when the content has chapters
    private fun requestChaptersTooltip() {
        if (!lastSnapshot?.chapters.isNullOrEmpty()) {
            tooltipViewModel.onChaptersAvailable()
        }
    }

    /**
     * Opens the item selector through the navigation action, with arguments built from the model's
     * title and items.
     */
    private fun showItemSelectorDialog(model: ItemSelectorModel) {
        findNavController().navigate(
            IdRes.action_player_to_item_selector,
            ItemSelectorDialogFragment.newInstance(model.title, model.items)
        )
    }

    /**
     * The EPG play-next stream: Show displays the next item without a countdown, Hidden cancels,
     * and other states are ignored.
     */
    private fun handlePlayNextState(state: PlayNextState) {
        if (binding == null) {
            return
        }
        if (state is PlayNextState.Show) {
            showPlayNextEpg(state.item)
        } else if (state == PlayNextState.Hidden) {
            cancelPlayNext()
        }
    }

    /**
     * The VOD play-next stream: Show displays a countdown that starts the next item when it ends.
     */
    private fun handlePlayNextVodState(state: PlayNextState) {
        if (binding == null) {
            return
        }
        if (state is PlayNextState.Show) {
            showPlayNextWithCountdown(state.item)
        } else if (state == PlayNextState.Hidden) {
            cancelPlayNext()
        }
    }

    /**
     * The EPG suggestion appears next to the controls, and the player view is told it is shown.
     */
    private fun showPlayNextEpg(next: NextItem) {
        val b = binding ?: return
        b.playerUiView.onPlayNextShown()
        b.playNextView.visibility = View.VISIBLE
        b.playNextView.setEpg(next)
    }

    /**
     * The controls are hidden before the countdown appears. Finishing it goes through
     * endSessionAndPlay.
     */
    private fun showPlayNextWithCountdown(next: NextItem) {
        val b = binding ?: return
        b.playerUiView.hideControls()
        b.playNextView.visibility = View.VISIBLE
        b.playNextView.showCountdown(next) { endSessionAndPlay(it) }
    }

    /**
     * Accepting an EPG suggestion from the panel only hides the panel here.
     */
    private fun hidePlayNext(next: NextItem) {
        hidePlayNextView()
    }

    private fun hidePlayNextView() {
        binding?.playNextView?.visibility = View.GONE
    }

    /**
     * Every call logs a cancellation, including each Hidden state from either play-next stream.
     */
    private fun cancelPlayNext() {
        analyticsTracker.track(
            AnalyticsEvent.Player.PlayNextCancelled(contentTitle, contentSubtitle, *customDimensions)
        )
        hidePlayNextView()
    }

    /**
     * The analytics session ends before the next item loads, so it starts a new one. The next item
     * plays from the beginning with the VOD stream types.
     */
    private fun endSessionAndPlay(next: NextItem) {
        analyticsTracker.track(
            AnalyticsEvent.Player.PlayNextStarted(contentTitle, contentSubtitle, *customDimensions)
        )
        binding?.playerUiView?.convivaAnalytics?.endSession()
        hidePlayNextView()
        val config = PlayConfig.create(
            next.id,
            preferredStreamTypes = StreamType.vodTypes(),
            preferredStartPosition = PlayStartPosition.Beginning
        )
        playerEventTracker.onPlayNext()
        startPlayback(config)
    }

    /**
     * Runs when playback finishes. It reads the current EPG play-next state, not the VOD one, and
     * does nothing unless it is Show. A start time together with an offset gives a Position;
     * otherwise it starts at Beginning. Autoplay is forced off.
     */
    private fun playNextFromCountdown() {
        val next = (playNextViewModel.playNextState.value as? PlayNextState.Show)?.item ?: return
        val startPosition = next.startTime?.let { start ->
            next.offset?.let { offset -> PlayStartPosition.Position(start, offset) }
        } ?: PlayStartPosition.Beginning
        val config = PlayConfig.create(next.id, next.epgId, listOf(next.streamType), startPosition)
        playerEventTracker.onPlayNext()
        startPlayback(config, false)
    }

    /**
     * Other episode states are ignored.
     */
    private fun handleEpisodesState(state: EpisodesState) {
        when (state) {
            is EpisodesState.Data -> showEpisodesData(state)
            is EpisodesState.Error -> showEpisodesError(state.notification)
            is EpisodesState.Loading -> showEpisodesLoading()
            is EpisodesState.Selected -> showEpisodes(state)
            is EpisodesState.More -> updateEpisodesData(state)
            else -> Unit
        }
    }

    /**
     * An empty selection hides the list. Otherwise the selected index is saved for the scroll
     * listener before the data is set. The app bar is recalculated in both cases.
     */
    private fun showEpisodes(state: EpisodesState.Selected) {
        binding?.let { b ->
            b.epgContainer.visibility = View.GONE
            if (state.items.isEmpty()) {
                b.epoxyEpisodeList.visibility = View.GONE
            } else {
                b.epoxyEpisodeList.visibility = View.VISIBLE
                b.episodesErrorView.visibility = View.GONE
                pendingEpisodePosition = state.selectedIndex
                videoRowController.setData(state)
                updateEpisodeDecorations()
            }
        }
        updateAppBarLayout()
    }

    /**
     * While loading, the title and list show, and errors and the EPG panel are hidden.
     */
    private fun showEpisodesLoading() {
        binding?.let { b ->
            b.episodesTitle.visibility = View.VISIBLE
            b.epoxyEpisodeList.visibility = View.VISIBLE
            b.episodesErrorView.visibility = View.GONE
            b.epgContainer.visibility = View.GONE
        }
        updateAppBarLayout()
    }

    /**
     * The error view appears under the title while the list stays visible.
     */
    private fun showEpisodesError(notification: Notification) {
        binding?.let { b ->
            b.episodesTitle.visibility = View.VISIBLE
            b.epoxyEpisodeList.visibility = View.VISIBLE
            b.episodesErrorView.visibility = View.VISIBLE
            b.epgContainer.visibility = View.GONE
            b.episodesErrorView.setNotification(notification)
        }
        updateAppBarLayout()
    }

    /**
     * Full data replaces the list's models and hides the error and EPG views.
     */
    private fun showEpisodesData(state: EpisodesState.Data) {
        binding?.let { b ->
            b.epoxyEpisodeList.visibility = View.VISIBLE
            b.epgContainer.visibility = View.GONE
            b.episodesErrorView.visibility = View.GONE
            videoRowController.setData(state)
            updateEpisodeDecorations()
        }
        updateAppBarLayout()
    }

    /**
     * A further page only updates the models and decorations; visibility is left as it is.
     */
    private fun updateEpisodesData(state: EpisodesState.More) {
        videoRowController.setData(state)
        updateEpisodeDecorations()
    }

    /**
     * Removes all decorations and then adds one, so repeated data updates do not stack spacing.
     */
    private fun updateEpisodeDecorations() {
        val b = binding ?: return
        while (b.epoxyEpisodeList.itemDecorationCount > 0) {
            b.epoxyEpisodeList.removeItemDecorationAt(0)
        }
        b.epoxyEpisodeList.addItemDecoration(EpisodeItemDecoration())
    }

    /**
     * The first call adds an EpgFragment for the asset's channel, epg id and start time, all null
     * when the asset is null. Later calls reuse that fragment and load a new page; an
     * IllegalStateException from it is logged. Episode views are hidden in either case.
     */
    private fun showEpgContent(asset: EpgAsset?) {
        binding?.let { b ->
            b.episodesTitle.visibility = View.GONE
            b.seasonSelector.visibility = View.GONE
            b.epoxyEpisodeList.visibility = View.GONE
            b.epgContainer.visibility = View.VISIBLE
            if (childFragmentManager.fragments.size == 0) {
                childFragmentManager.beginTransaction()
                    .replace(
                        IdRes.epg_container,
                        EpgFragment.newInstance(
                            asset?.channel?.id,
                            asset?.epgId,
                            asset?.timeSlot?.startTime
                        ),
                        EPG_FRAGMENT_TAG
                    )
                    .commit()
            } else {
                try {
                    (childFragmentManager.findFragmentByTag(EPG_FRAGMENT_TAG) as? EpgFragment)
                        ?.loadEpgPage(asset?.channel?.id, asset?.epgId, asset?.timeSlot?.startTime)
                } catch (e: IllegalStateException) {
                    Timber.e(e, "Failed to show epg")
                }
            }
        }
        updateAppBarLayout()
    }

    /**
     * True only when both the EPG panel and the episode list are gone; false without a view.
     */
    private fun isEpisodesHidden(): Boolean {
        val b = binding ?: return false
        return b.epgContainer.visibility == View.GONE && b.epoxyEpisodeList.visibility == View.GONE
    }

    /**
     * The local flag holds isEpisodesHidden, not the isEpgAligned property. With nothing below,
     * both layouts match the parent (-1), scrolling stops and the behavior is removed. Otherwise
     * both wrap content (-2) and scroll and re-enter, snapping when the content is shorter than
     * the anchor. Reassigning the params applies the change.
     */
    private fun updateAppBarLayout() {
        val isEpgAligned = isEpisodesHidden()
        val b = binding ?: return
        val appBarLayout = b.contentLayout.layoutParams as? AppBarLayout.LayoutParams ?: return
        val coordLayout = b.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        if (isEpgAligned) {
            appBarLayout.height = -1
            appBarLayout.setScrollFlags(0)
            coordLayout.height = -1
            coordLayout.behavior = null
        } else {
            appBarLayout.height = -2
            val flags = if (b.content.height < b.epgAnchor.height) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
            appBarLayout.setScrollFlags(flags)
            coordLayout.height = -2
            coordLayout.behavior = appBarBehavior
        }

        b.appBarLayout.layoutParams = coordLayout
        b.contentLayout.layoutParams = appBarLayout
    }

    /**
     * Posted so the anchor has been measured before its height is copied.
     */
    private fun setupEpisodeDecorations() {
        val b = binding ?: return
        b.epgAnchor.post { syncEpisodeHeight(b) }
    }

    private fun syncEpisodeHeight(b: FragmentPlayerV1Binding) {
        // The EPG container takes the anchor's height.
        b.epgContainer.layoutParams.height = b.epgAnchor.height
    }

    /**
     * Opening shows the metadata. The app bar is recalculated after the next layout, because the
     * scroll flags depend on the new content height.
     */
    private fun updateInfoExpanded(state: ChevronToggleButtonView.State) {
        val b = binding ?: return
        b.infoMetadata.visibility = if (state == ChevronToggleButtonView.State.OPEN) View.VISIBLE else View.GONE
        b.infoMetadata.post { updateAppBarLayout() }
    }

    /**
     * No tags hides both views. One tag uses the single tag view. Two or more fill the row of
     * tags.
     */
    private fun updateInfoTags(tags: List<Tag>) {
        val b = binding ?: return
        if (tags.isEmpty()) {
            b.infoTag.visibility = View.GONE
            b.infoTags.visibility = View.GONE
        } else if (tags.size == 1) {
            b.infoTag.visibility = View.VISIBLE
            b.infoTags.visibility = View.GONE
            b.infoTag.setTag(tags.first())
        } else {
            b.infoTag.visibility = View.GONE
            b.infoTags.visibility = View.VISIBLE
            showInfoTags(tags)
        }
    }

    /**
     * Rebuilds the row from scratch. Each tag wraps its content with an end margin. Any tag
     * reached without a context is skipped.
     */
    private fun showInfoTags(tags: List<Tag>) {
        val b = binding ?: return
        b.infoTags.removeAllViews()
        tags.forEach {
            val tagView = TagView(context ?: return@forEach, null, 0)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                0,
                0,
                tagView.resources.getDimensionPixelSize(DimenIds.tag_margin_end),
                0
            )
            tagView.layoutParams = layoutParams
            tagView.setTag(it)
            b.infoTags.addView(tagView)
        }
    }

    /**
     * An empty title shows the plain episodes title; any other title shows the season selector set
     * to that title.
     */
    private fun updateSeasonTitle(title: String) {
        val b = binding ?: return
        val hasTitle = title != ""
        b.episodesTitle.visibility = if (hasTitle) View.GONE else View.VISIBLE
        b.seasonSelector.visibility = if (hasTitle) View.VISIBLE else View.GONE
        b.seasonSelector.setCurrentTitle(title)
    }

    /**
     * Other shortcut states are ignored.
     */
    private fun handleSeriesShortcutState(state: SeriesShortcutState) {
        when (state) {
            is SeriesShortcutState.Shown -> showSeriesShortcut(state)
            is SeriesShortcutState.Hidden -> hideSeriesShortcut()
            SeriesShortcutState.Error -> showSeriesShortcutError()
            else -> Unit
        }
    }

    private fun showSeriesShortcut(state: SeriesShortcutState.Shown) {
        val b = binding ?: return
        b.seriesShortcut.visibility = View.VISIBLE
        b.seriesShortcut.bind(state.detail, ShortcutSource.PLAYER)
    }

    /**
     * An error keeps the shortcut visible and switches it to its error view.
     */
    private fun showSeriesShortcutError() {
        val b = binding ?: return
        b.seriesShortcut.visibility = View.VISIBLE
        b.seriesShortcut.showError()
    }

    private fun hideSeriesShortcut() {
        binding?.seriesShortcut?.visibility = View.GONE
    }

    private fun hideSeriesControls() {
        val b = binding ?: return
        b.seriesShortcut.visibility = View.GONE
        b.episodesTitle.visibility = View.GONE
        b.seasonSelector.visibility = View.GONE
    }

    /**
     * The click is tracked only when the shortcut holds a series detail, but it is always passed
     * to EpisodesViewModel.
     */
    private fun onSeasonSelectorClicked() {
        binding?.seriesShortcut?.seriesDetail?.let { detail ->
            analyticsTracker.track(
                AnalyticsEvent.Content.SeasonsClicked(
                    detail.title,
                    CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                    CustomDimension.SeriesId(detail.id),
                    CustomDimension.Title(detail.title),
                    CustomDimension.Genres(detail.genres)
                )
            )
        }
        episodesViewModel.onSeasonSelectorClicked()
    }

    /**
     * The source label is an empty string, and the series screen opens by id.
     */
    private fun openSeriesFromShortcut(detail: SeriesDetail) {
        analyticsTracker.track(
            AnalyticsEvent.Content.SeriesClicked(
                detail.title,
                "",
                CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                CustomDimension.SeriesId(detail.id),
                CustomDimension.Title(detail.title),
                CustomDimension.Genres(detail.genres)
            )
        )
        navigationViewModel.navigate(Destination.Series(detail.id))
    }

    /**
     * Each state rebinds the button and replaces its click listener, so a click acts on the latest
     * state. Logged out asks for login, canAdd adds, otherwise it removes. Analytics need a
     * snapshot. The watchlist rail is invalidated after every click, the login case included.
     */
    private fun bindWatchlistButton(state: WatchlistButtonState) {
        val b = binding ?: return
        b.watchlistButton.bind(state.icon, state.label, state.isLoggedIn)
        b.watchlistButton.setOnClickListener {
            if (!state.isLoggedIn) {
                contentViewModel.requestLogin()
            } else if (state.canAdd) {
                lastSnapshot?.metadata?.let { metadata ->
                    analyticsTracker.track(
                        AnalyticsEvent.Content.WatchlistAdded(
                            metadata.title,
                            metadata.subtitle,
                            CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                            CustomDimension.ContentId(metadata.id),
                            CustomDimension.SeriesId(metadata.seriesId ?: ""),
                            CustomDimension.Title(metadata.title),
                            CustomDimension.Subtitle(metadata.subtitle),
                            CustomDimension.ContentType(metadata.contentType.value),
                            CustomDimension.Source(ContentSource.Player.value),
                            CustomDimension.Genres(metadata.genres)
                        )
                    )
                }
                contentViewModel.addToWatchlist()
            } else {
                lastSnapshot?.metadata?.let { metadata ->
                    analyticsTracker.track(
                        AnalyticsEvent.Content.WatchlistRemoved(
                            metadata.title,
                            metadata.subtitle,
                            CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                            CustomDimension.ContentId(metadata.id),
                            CustomDimension.SeriesId(metadata.seriesId ?: ""),
                            CustomDimension.Title(metadata.title),
                            CustomDimension.Subtitle(metadata.subtitle),
                            CustomDimension.ContentType(metadata.contentType.value),
                            CustomDimension.Source(ContentSource.Player.value),
                            CustomDimension.Genres(metadata.genres)
                        )
                    )
                }
                contentViewModel.removeFromWatchlist()
            }
            homeViewModel.invalidate(RailType.WATCHLIST)
        }
    }

    /**
     * Tracks the share with the content's metadata, then passes the whole snapshot to
     * ShareViewModel.
     */
    private fun shareContent(content: PlayableSnapshot) {
        val metadata = content.metadata
        analyticsTracker.track(
            AnalyticsEvent.Content.Shared(
                metadata.title,
                metadata.subtitle,
                CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                CustomDimension.ContentId(metadata.id),
                CustomDimension.SeriesId(metadata.seriesId ?: ""),
                CustomDimension.Title(metadata.title),
                CustomDimension.Subtitle(metadata.subtitle),
                CustomDimension.ContentType(metadata.contentType.value),
                CustomDimension.Genres(metadata.genres)
            )
        )
        shareViewModel.share(content)
    }

    /**
     * Stores the tapped item and position in the options view model, then opens the options
     * dialog.
     */
    private fun openItemOptions(coordinates: Coordinates, item: EpisodeItem) {
        optionsViewModel.open(coordinates, item, null, AnalyticsScreen.PLAYER)
        navigationViewModel.navigate(Destination.Dialog(DialogType.OPTIONS))
    }

    /**
     * A tapped episode opens a new Play destination built from the id alone, instead of restarting
     * this player.
     */
    private fun playEpisodeAt(position: Int, item: EpisodeItem) {
        analyticsTracker.track(
            AnalyticsEvent.Content.EpisodeClicked(
                item.title,
                item.subtitle,
                CustomDimension.Screen(AnalyticsScreen.PLAYER.value),
                CustomDimension.ContentId(item.id),
                CustomDimension.SeriesId(item.seriesId),
                CustomDimension.Title(item.title),
                CustomDimension.Subtitle(item.subtitle),
                CustomDimension.Position(position),
                CustomDimension.Source(ContentSource.Player.value)
            )
        )
        val config = PlayConfig.create(item.id)
        navigationViewModel.navigate(Destination.Play(config))
    }

    /**
     * Needs both an epg id and a channel id, and plays the item as a restart stream.
     */
    private fun playEpgItem(item: EpgItem) {
        val epgId = item.epgId ?: return
        val channelId = item.channelId ?: return
        startPlayback(PlayConfig.create(channelId, epgId, listOf(StreamType.RESTART)))
    }

    private fun navigate(destination: Destination) {
        navigationViewModel.navigate(destination)
    }

    /**
     * Premium opens the upgrade flow; any other feature opens subscribe, both with the feature id.
     */
    private fun onMissingFeatureCta(feature: SubscriptionFeature) {
        navigationViewModel.navigate(
            if (feature == SubscriptionFeature.Premium) {
                Destination.Upgrade(feature.id)
            } else {
                Destination.Subscribe(feature.id)
            }
        )
    }

    private fun openLogin() {
        analyticsTracker.track(AnalyticsEvent.Player.LoginClicked(*customDimensions))
        navigationViewModel.navigate(Destination.Login(true))
    }

    /**
     * Phones use the inline view. Other devices ask the player view for its own replacement view,
     * which may be null; then nothing is bound. Listeners are set before the data is bound.
     */
    private fun showVodReplacement(replacement: VodReplacement) {
        val b = binding ?: return
        val view = if (deviceType == DeviceType.PHONE) {
            showVodReplacementView()
        } else {
            b.playerUiView.showVodReplacement()
        }
        view?.let {
            it.setItemClickListener { id -> playVodReplacement(id) }
            it.setInfoClickListener { showReplaceVodInfo() }
            it.bind(deviceType, replacement.title, replacement.items, replacement.description)
        }
    }

    private fun showVodReplacementView(): PlayerVodReplacementView? {
        binding?.inlineReplacementView?.visibility = View.VISIBLE
        return binding?.inlineReplacementView
    }

    private fun hideVodReplacementView() {
        binding?.inlineReplacementView?.visibility = View.GONE
    }

    /**
     * Plays the chosen item as a VOD that is not a preview, then hides whichever replacement view
     * this device showed.
     */
    private fun playVodReplacement(id: String) {
        analyticsTracker.track(
            AnalyticsEvent.Player.ReplacementPlayed(contentTitle, contentSubtitle, *customDimensions)
        )
        startPlayback(
            PlayConfig.create(id, preferredStreamTypes = StreamType.vodTypes(), isPreview = false)
        )
        if (deviceType == DeviceType.PHONE) {
            hideVodReplacementView()
        } else {
            binding?.playerUiView?.hideVodReplacement()
        }
    }

    private fun showReplaceVodInfo() {
        analyticsTracker.track(
            AnalyticsEvent.Player.ReplacementInfoOpened(contentTitle, contentSubtitle, *customDimensions)
        )
        navigationViewModel.navigate(Destination.Dialog(DialogType.REPLACE_VOD_INFO))
    }

    /**
     * Continue watching replays the current config after PlayerViewModel is told.
     */
    private fun reloadPlayback() {
        playerViewModel.onContinueWatching(customDimensions)
        playerArgs?.let { startPlayback(it) }
    }

    /**
     * Retry needs both a content id and a stream type. The epg id is used only for EPG assets. The
     * config reads curPlayPosition before startPlayback clears it, so playback resumes where it
     * stopped.
     */
    private fun restartPlayback() {
        val contentId = lastSnapshot?.metadata?.id ?: return
        val epgId = (lastSnapshot?.asset as? EpgAsset)?.epgId
        val streamType = lastSnapshot?.streamType ?: return
        analyticsTracker.track(
            AnalyticsEvent.Player.Restarted(contentTitle, contentSubtitle, *customDimensions)
        )
        startPlayback(PlayConfig.create(contentId, epgId, listOf(streamType), curPlayPosition))
    }

    /**
     * Clears the pending error flag, tells PlayerViewModel, and leaves the screen.
     */
    private fun stopWatching() {
        pendingStartPlay = false
        playerViewModel.onStopWatching(customDimensions)
        findNavController().popBackStack()
    }

    /**
     * Tracks the close, then leaves the screen.
     */
    private fun closePlayer() {
        analyticsTracker.track(
            AnalyticsEvent.Player.Closed(contentTitle, contentSubtitle, *customDimensions)
        )
        findNavController().popBackStack()
    }

    private fun startPlaybackWithArgs(playConfig: PlayConfig) {
        startPlayback(playConfig)
    }

    /**
     * When not casting, or without a view, the config is used unchanged.
     */
    private fun startPlaybackIfRestartable(playConfig: PlayConfig) {
        // A casting session cannot play a restart stream, so fall back to live
        val startPlayConfig = binding?.playerUiView?.let { player ->
            if (player.isCasting() && playConfig.preferredStreamTypes.contains(StreamType.RESTART)) {
                playConfig.copy(
                    preferredStreamTypes = listOf(StreamType.LIVE)
                )
            } else {
                playConfig
            }
        } ?: playConfig

        startPlayback(startPlayConfig)
    }

    /**
     * Entry point for every new item. Per-item state is cleared before the load starts. The player
     * is unloaded only when not casting. A null autoPlay falls back to the navigation argument.
     * The view models are reset after the load is requested.
     */
    internal fun startPlayback(config: PlayConfig, autoPlay: Boolean? = null) {
        playerArgs = config
        lastSnapshot = null
        lastPlayPosition = null
        pendingStartPlay = false
        binding?.playerUiView?.let {
            if (!it.isCasting()) {
                binding?.playerUiView?.playerSurface?.player?.unload()
            }
        }
        contentViewModel.load(config, autoPlay ?: args.autoPlay)
        parentalControlViewModel.reset()
        playerViewModel.onSource(config.origin)
        streamViewModel.reset()
        playerEventTracker.reset()
        playNextViewModel.reset()
        playbackSessionViewModel.reset()
        playerOptionsViewModel.reset()
    }
}
