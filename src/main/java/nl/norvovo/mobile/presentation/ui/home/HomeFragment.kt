/*
 * Drives the home screen by subscribing to the section, profile, feature-flag, options, share and
 * promo streams with the view lifecycle and binding each emission into a video, series,
 * highlighted or live row, hiding any row whose display is Hidden. Every row interaction is
 * reported through tracker and becomes a PlaybackEvent dispatched to playbackViewModel, which
 * carries navigation, options and play requests. Sharing runs from optionsViewModel's share
 * streams through preferences into share intents that startShare launches. A section state with a
 * promo requests a review, and the resulting ReviewInfo opens the in-app review flow. Tooltips for
 * profiles and the watchlist appear only while their seen flag is false and are dismissed by a
 * touch on a background overlay.
 */
package nl.norvovo.mobile.presentation.ui.home

import analytics.AnalyticsEvents
import analytics.AnalyticsProperty as AnalyticsParams
import analytics.AnalyticsScreen
import analytics.ContentOrigin
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import banner.BannerViewModel
import cast.ContinueWatchingViewModel
import channels.NotificationTarget
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import content.ContentViewModel
import destinations.Navigation
import device.DeviceType
import device.DeviceTypes
import effects.TooltipFeedback
import effects.hide
import effects.show
import events.PlaybackEvent
import extensions.isVisibleOnScreen
import extensions.observeValues
import app.extensions2.viewBinding
import features.FeatureFlags
import highlighted.HighlightedState
import hints.TooltipType
import home.PromoViewModel
import home.SectionViewModel
import intents.ShareIntent
import items.VideoItem
import items.VideoItemKind
import live.LiveDisplay
import logging.Logger
import navigation.NavigationViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentHomeBinding
import nl.norvovo.mobile.presentation.databinding.ToolbarParticipantsBinding
import nl.norvovo.mobile.presentation.ui.series.view.SeriesView
import nl.norvovo.mobile.presentation.ui.video.view.VideoView
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.series.model.SeriesType
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import notifications.Notification
import options.OptionsViewModel
import org.koin.android.ext.android.inject
import playback.PlaybackViewModel
import player.Quality
import player.StartPosition
import profile.ProfileViewModel
import profiles.ProfileModel
import scrolling.ScrollToTop
import sections.SectionState
import sections.SectionType
import sections.SectionsState
import sections.hasPromo
import series.SeriesDisplay
import series.SeriesModel
import share.ShareViewModel
import analytics.PlaybackSource
import video.VideoDisplay
import video.VideoModel

class HomeFragment : Fragment(R.layout.fragment_home), ScrollToTop {

    /**
     * Nullable because a binding exists only while the fragment has a view; every use goes through
     * ?. or let, so callbacks that arrive without a view do nothing.
     */
    private val binding: FragmentHomeBinding? by viewBinding(FragmentHomeBinding::bind)

    /**
     * Binding of the participants toolbar, whose four buttons get their click listeners in
     * bindSectionsLoading.
     */
    private val toolbarBinding: ToolbarParticipantsBinding? by viewBinding(ToolbarParticipantsBinding::bind)

    private val homeViewModel: SectionViewModel by inject()

    private val profileViewModel: ProfileViewModel by inject()

    private val featureFlags: FeatureFlags by inject()

    private val continueWatchingViewModel: ContinueWatchingViewModel by inject()

    private val navigationViewModel: NavigationViewModel by inject()

    private val playbackViewModel: PlaybackViewModel by inject()

    private val optionsViewModel: OptionsViewModel by inject()

    private val bannerViewModel: BannerViewModel by inject()

    /**
     * Receives the video and series share requests from optionsViewModel, emits the share intents
     * that startShare consumes, and is refreshed on every resume.
     */
    private val preferences: ShareViewModel by inject()

    /**
     * Receives every analytics call of this screen: the screen view in onViewCreated and each
     * overview, click and play-start event.
     */
    private val tracker: ContentViewModel by inject()

    private val promoViewModel: PromoViewModel by inject()

    /**
     * Used only by launchReviewFlow once promoViewModel emits a ReviewInfo.
     */
    private val reviewManager: ReviewManager by inject()

    /**
     * Guards only the haptic feedback of the watchlist tooltip, so it fires at most once per
     * fragment instance. It is a plain field that is not saved in the bundle, so a recreated
     * fragment can fire it again.
     */
    private var watchlistTooltipShown = false

    override fun scrollToTop() {
        // Required by ScrollToTop; while there is no view, binding is null and nothing scrolls.
        binding?.scrollView?.smoothScrollTo(0, 0)
    }

    override fun onPause() {
        // Updates are paused before super.onPause and resumed only after super.onResume, so they
        // run only while the fragment is resumed.
        homeViewModel.pauseUpdates()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.resumeUpdates()
        // Every resume refreshes content and continue-watching data, so returning from another
        // screen shows current rows.
        homeViewModel.refreshContent()
        continueWatchingViewModel.refresh()

        // A section changed through the options menu or the banner is reloaded by index and then
        // cleared, so the next resume does not reload it again. While the view is alive,
        // optionsViewModel.changedSection also triggers a reload through the observer in
        // observeData.
        optionsViewModel.changedSection.value?.let { index ->
            homeViewModel.reloadSection(index)
            optionsViewModel.clearChangedSection()
        }
        bannerViewModel.changedSection.value?.let { index ->
            homeViewModel.reloadSection(index)
            bannerViewModel.clearChangedSection()
        }
        preferences.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The participants view and toolbar listeners are set up and the cast button gets the
        // current cast availability before any observer is registered.
        bindSectionsLoading()
        setCastVisible()
        observeData()
        // Loading starts only after observeData has registered the termsAccepted observer, so its
        // result reaches handleAuthState.
        featureFlags.load()
        tracker.trackScreen(AnalyticsScreen.Home)
    }

    /**
     * Binds the provider-specific copies of four rows and passes them the provider from the state.
     * bindSectionState and the individual streams bind the general views of the same rows with the
     * default ContentProvider.ALL. For example, a Hidden movies display here hides providerMovies
     * and leaves videoMovies unchanged.
     */
    private fun bindSections(sections: SectionsState) {
        bindWatchInAdvance(
            view = binding?.providerWatchInAdvance,
            display = sections.watchInAdvance,
            provider = sections.provider
        )
        bindMovies(
            view = binding?.providerMovies,
            display = sections.movies,
            provider = sections.provider
        )
        bindSeries(
            view = binding?.providerSeries,
            display = sections.series,
            provider = sections.provider
        )
        bindRecommended(
            view = binding?.providerRecommended,
            display = sections.recommended,
            provider = sections.provider
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setProfilesTooltipVisible(isVisible: Boolean) {
        binding?.let { binding ->
            if (isVisible.not()) {
                context?.let { context -> TooltipFeedback.perform(context) }
                binding.profilesTooltip.root.show()
                navigationViewModel.markTooltipSeen(TooltipType.PROFILES)
                showProfilesTooltip()
            } else {
                binding.profilesTooltip.root.isGone = true
                binding.profilesTooltipCancelableBackground.isGone = true
            }
        }
    }

    /**
     * Shared by the general recommended row and its provider copy. A null view, which happens when
     * there is no binding, returns at once. Each non-hidden bind replaces the listeners with new
     * lambdas that capture this display and provider, so VideoRowClicked carries the title of the
     * latest bind.
     */
    private fun bindRecommended(
        view: VideoView?,
        display: VideoDisplay,
        provider: ContentProvider = ContentProvider.ALL
    ) {
        val recommended = view ?: return
        if (display is VideoDisplay.Hidden) {
            recommended.isGone = true
        } else {
            recommended.isVisible = true
            // Opening the row overview is tracked together with its type. VideoRowClicked then
            // carries the row type, the provider, the tapped position and the row title, which may
            // be null.
            recommended.setOpenOverviewListener { position, type ->
                tracker.track(
                    event = AnalyticsEvents.OverviewOpened(
                        playbackSource = PlaybackSource.Recommended,
                        type = type
                    )
                )
                playbackViewModel.dispatch(
                    PlaybackEvent.VideoRowClicked(
                        VideoType.RECOMMENDED,
                        provider,
                        position,
                        display.title()
                    )
                )
            }
            recommended.setItemClickListener { position, model ->
                onVideoClick(model = model, position = position, source = PlaybackSource.Recommended)
            }
            // The options menu receives the tap coordinates and the model before Navigate(OPTIONS)
            // is dispatched. Every row uses this same two-step order.
            recommended.setOptionsClickListener { coordinates, model ->
                optionsViewModel.showOptions(
                    coordinates = coordinates,
                    model = model,
                    source = PlaybackSource.Recommended,
                    origin = ContentOrigin.HOME
                )
                playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
            }
            // When the display has no title of its own, the row falls back to its localized
            // default title.
            recommended.bindDisplay(
                display = display,
                title = display.title() ?: getString(R.string.row_recommended_title)
            )
        }
    }

    /**
     * Same pattern as bindRecommended, but for series. The overview listener receives only the
     * position, and options go through showSeriesOptions instead of showOptions.
     */
    private fun bindSeries(
        view: SeriesView?,
        display: SeriesDisplay,
        provider: ContentProvider = ContentProvider.ALL
    ) {
        val series = view ?: return
        if (display is SeriesDisplay.Hidden) {
            series.isGone = true
        } else {
            series.isVisible = true
            series.setOpenOverviewListener { position ->
                playbackViewModel.dispatch(
                    PlaybackEvent.SeriesRowClicked(
                        SeriesType.SERIES,
                        provider,
                        position,
                        display.title()
                    )
                )
            }
            series.setItemClickListener { position, model ->
                onSeriesClick(
                    model = model,
                    position = position,
                    source = PlaybackSource.Series
                )
            }
            series.setOptionsClickListener { coordinates, model ->
                optionsViewModel.showSeriesOptions(
                    coordinates = coordinates,
                    model = model,
                    source = PlaybackSource.Series,
                    origin = ContentOrigin.HOME
                )
                playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
            }
            series.bindDisplay(
                display = display,
                title = display.title() ?: getString(R.string.row_series_title)
            )
        }
    }

    /**
     * Shared click path of all series rows. It tracks SeriesClicked with origin HOME, id, title,
     * position and source key, then asks playbackViewModel to open the series by id. No play
     * request is made for a series.
     */
    private fun onSeriesClick(
        model: SeriesModel,
        position: Int,
        source: PlaybackSource
    ) {
        tracker.track(
            event = AnalyticsEvents.Item.SeriesClicked(
                model.title,
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Id(value = model.id),
                AnalyticsParams.Title(value = model.title),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = source.key())
            )
        )
        playbackViewModel.dispatch(
            PlaybackEvent.SeriesSelected(model.id)
        )
    }

    private fun startShare(event: ShareIntent) {
        // Only ShareIntent.Start carries an intent to launch; any other ShareIntent is ignored.
        if (event is ShareIntent.Start) {
            startActivity(event.intent)
        }
    }

    /**
     * Differs from bindSeries in two ways: the provider is fixed to ContentProvider.ALL, and
     * SeriesRowClicked is sent without a title.
     */
    private fun bindTrackedSeries(display: SeriesDisplay) {
        binding?.let { binding ->
            if (display is SeriesDisplay.Hidden) {
                binding.seriesTracked.isGone = true
            } else {
                binding.seriesTracked.isVisible = true
                binding.seriesTracked.setOpenOverviewListener { position ->
                    playbackViewModel.dispatch(
                        PlaybackEvent.SeriesRowClicked(
                            SeriesType.TRACKED_SERIES,
                            ContentProvider.ALL,
                            position
                        )
                    )
                }
                binding.seriesTracked.setItemClickListener { position, model ->
                    onSeriesClick(
                        position = position,
                        model = model,
                        source = PlaybackSource.TrackedSeries
                    )
                }
                binding.seriesTracked.setOptionsClickListener { coordinates, model ->
                    optionsViewModel.showSeriesOptions(
                        coordinates = coordinates,
                        model = model,
                        source = PlaybackSource.TrackedSeries,
                        origin = ContentOrigin.HOME
                    )
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
                }
                binding.seriesTracked.bindDisplay(
                    display = display,
                    title = display.title() ?: getString(R.string.row_myseries_title)
                )
            }
        }
    }

    /**
     * Bound only from the trending stream and from bindSectionState. The provider is fixed to ALL,
     * and VideoRowClicked is sent without a title.
     */
    private fun bindTrending(display: VideoDisplay) {
        binding?.let { binding ->
            if (display is VideoDisplay.Hidden) {
                binding.videoTrending.isGone = true
            } else {
                binding.videoTrending.isVisible = true
                binding.videoTrending.setOpenOverviewListener { position, type ->
                    tracker.track(
                        event = AnalyticsEvents.OverviewOpened(
                            playbackSource = PlaybackSource.Trending,
                            type = type
                        )
                    )
                    playbackViewModel.dispatch(
                        PlaybackEvent.VideoRowClicked(
                            VideoType.TRENDING,
                            ContentProvider.ALL,
                            position
                        )
                    )
                }
                binding.videoTrending.setItemClickListener { position, model ->
                    onVideoClick(
                        model = model,
                        position = position,
                        source = PlaybackSource.Trending
                    )
                }
                binding.videoTrending.setOptionsClickListener { coordinates, model ->
                    optionsViewModel.showOptions(
                        coordinates = coordinates,
                        model = model,
                        source = PlaybackSource.Trending,
                        origin = ContentOrigin.HOME
                    )
                    playbackViewModel.dispatch(
                        PlaybackEvent.Navigate(
                            Navigation.OPTIONS
                        )
                    )
                }
                binding.videoTrending.bindDisplay(
                    display = display,
                    title = display.title() ?: getString(R.string.row_trending_title)
                )
            }
        }
    }

    /**
     * Shared click path of all video rows. It tracks VideoClicked with the model's title, channel,
     * ids, position and the source key. It then requests playback of model.id, leaving every other
     * PlayConfig parameter at its default.
     */
    private fun onVideoClick(
        model: VideoModel,
        position: Int,
        source: PlaybackSource
    ) {
        tracker.track(
            event = AnalyticsEvents.Item.VideoClicked(
                model.title,
                model.channel,
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Genre(value = model.id),
                AnalyticsParams.Id(value = model.programId),
                AnalyticsParams.Title(value = model.title),
                AnalyticsParams.Info(value = model.channel),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = source.key())
            )
        )

        playbackViewModel.dispatch(
            PlaybackEvent.PlayRequested(
                PlayConfig(model.id)
            )
        )
    }

    /**
     * Same pattern as bindRecommended for the watch-in-advance row and its provider copy, with its
     * own source, video type and default title.
     */
    private fun bindWatchInAdvance(
        view: VideoView?,
        display: VideoDisplay,
        provider: ContentProvider = ContentProvider.ALL
    ) {
        val watchInAdvance = view ?: return
        if (display is VideoDisplay.Hidden) {
            watchInAdvance.isGone = true
        } else {
            watchInAdvance.isVisible = true
            watchInAdvance.setOpenOverviewListener { position, type ->
                tracker.track(
                    event = AnalyticsEvents.OverviewOpened(
                        playbackSource = PlaybackSource.WatchInAdvance,
                        type = type
                    )
                )
                playbackViewModel.dispatch(
                    PlaybackEvent.VideoRowClicked(
                        VideoType.WATCH_IN_ADVANCE,
                        provider,
                        position,
                        display.title()
                    )
                )
            }
            watchInAdvance.setItemClickListener { position, model ->
                onVideoClick(model = model, position = position, source = PlaybackSource.WatchInAdvance)
            }
            watchInAdvance.setOptionsClickListener { coordinates, model ->
                optionsViewModel.showOptions(
                    coordinates = coordinates,
                    model = model,
                    source = PlaybackSource.WatchInAdvance,
                    origin = ContentOrigin.HOME
                )
                playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
            }
            watchInAdvance.bindDisplay(
                display = display,
                title = display.title() ?: getString(R.string.row_watchinadvance_title)
            )
        }
    }

    /**
     * The overview listener is registered only for ContentVideoDisplay. It dispatches
     * WatchlistItemClicked with just the position instead of a row click. Other non-hidden
     * displays still get item, options and title bindings.
     */
    private fun bindWatchlist(display: VideoDisplay) {
        binding?.let { binding ->
            if (display is VideoDisplay.Hidden) {
                binding.videoWatchlist.isGone = true
            } else {
                binding.videoWatchlist.isVisible = true
                if (display is VideoDisplay.ContentVideoDisplay) {
                    binding.videoWatchlist.setOpenOverviewListener { position, type ->
                        tracker.track(
                            event = AnalyticsEvents.OverviewOpened(
                                playbackSource = PlaybackSource.Watchlist,
                                type = type
                            )
                        )
                        playbackViewModel.dispatch(
                            PlaybackEvent.WatchlistItemClicked(position)
                        )
                    }
                }

                binding.videoWatchlist.setItemClickListener { position, model ->
                    onVideoClick(model = model, position = position, source = PlaybackSource.Watchlist)
                }

                binding.videoWatchlist.setOptionsClickListener { coordinates, model ->
                    optionsViewModel.showOptions(
                        coordinates = coordinates,
                        model = model,
                        source = PlaybackSource.Watchlist,
                        origin = ContentOrigin.HOME
                    )
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
                }
                binding.videoWatchlist.bindDisplay(
                    display = display,
                    title = display.title() ?: getString(R.string.row_watchlist_title)
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setWatchlistTooltipVisible(isVisible: Boolean) {
        binding?.let { binding ->
            if (isVisible.not()) {
                binding.setScrollListener()
            } else {
                binding.watchlistTooltip.root.isVisible = false
                binding.watchlistTooltipCancelableBackground.isVisible = false
            }
        }
    }

    private fun launchReviewFlow(reviewInfo: ReviewInfo) {
        // Needs an attached activity; without one the ReviewInfo is dropped. Only a failure is
        // handled, by logging it, and the outcome of the flow is not observed.
        activity?.let { activity ->
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnFailureListener(::logReviewError)
        }
    }

    private fun logReviewError(error: Exception) {
        Logger.e(error, "error launching review flow")
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so observers stop with the view and are
     * registered again for each new view. Several rows have two feeds, their own stream and the
     * combined sections stream, which call the same binders for the same views. The last emission
     * therefore decides what such a row shows.
     */
    private fun observeData() {
        homeViewModel.providerSections.observeValues(viewLifecycleOwner, ::bindSections)
        homeViewModel.trackedSeries.observeValues(viewLifecycleOwner, ::bindTrackedSeries)
        homeViewModel.trending.observeValues(viewLifecycleOwner, ::bindTrending)
        homeViewModel.watchlist.observeValues(viewLifecycleOwner, ::bindWatchlist)
        homeViewModel.continueWatching.observeValues(viewLifecycleOwner, ::bindContinueWatching)
        homeViewModel.newEpisodes.observeValues(viewLifecycleOwner, ::bindNewEpisodes)
        homeViewModel.sections.observeValues(viewLifecycleOwner, ::bindSectionState)
        homeViewModel.highlighted.observeValues(viewLifecycleOwner, ::bindHighlighted)
        homeViewModel.live.observeValues(viewLifecycleOwner, ::bindLive)
        // These four streams bind into the general views with the default provider ALL.
        // providerSections fills the provider-specific views instead.
        homeViewModel.watchInAdvance.observeValues(viewLifecycleOwner) {
            bindWatchInAdvance(view = binding?.videoWatchInAdvance, display = it)
        }
        homeViewModel.recommended.observeValues(viewLifecycleOwner) {
            bindRecommended(view = binding?.videoRecommended, display = it)
        }
        homeViewModel.movies.observeValues(viewLifecycleOwner) {
            bindMovies(view = binding?.videoMovies, display = it)
        }
        homeViewModel.series.observeValues(viewLifecycleOwner) {
            bindSeries(view = binding?.series, display = it)
        }
        homeViewModel.notification.observeValues(viewLifecycleOwner, ::bindNotification)

        profileViewModel.profile.observeValues(viewLifecycleOwner, ::bindProfile)
        // The emitted flag is passed to handleAuthState, which either sends the user to the terms
        // screen or loads the profile and tooltips.
        featureFlags.termsAccepted.observeValues(viewLifecycleOwner, ::handleAuthState)
        continueWatchingViewModel.castVisible.observeValues(viewLifecycleOwner, ::setCastVisible)
        navigationViewModel.profilesTooltipSeen.observeValues(viewLifecycleOwner, ::setProfilesTooltipVisible)

        navigationViewModel.watchlistTooltipSeen.observeValues(viewLifecycleOwner, ::setWatchlistTooltipVisible)
        // Share chain: each share request goes to preferences, whose shareIntents stream is
        // observed below and handled by startShare.
        optionsViewModel.videoShares.observeValues(viewLifecycleOwner, preferences::shareVideo)
        optionsViewModel.seriesShares.observeValues(viewLifecycleOwner, preferences::shareSeries)
        // Reloads a changed section at once while the view is alive; onResume handles a value that
        // is still pending when the fragment returns.
        optionsViewModel.changedSection.observeValues(viewLifecycleOwner, homeViewModel::reloadSection)
        preferences.shareIntents.observeValues(viewLifecycleOwner, ::startShare)
        // A ReviewInfo follows a requestReview call, which bindSectionState makes when the state
        // has a promo.
        promoViewModel.reviewInfo.observeValues(viewLifecycleOwner, ::launchReviewFlow)
    }

    private fun showProfilesTooltip() {
        // Shows the overlay and dismisses the tooltip on the first ACTION_DOWN. The touch listener
        // removes itself, so the dismissal runs only once.
        binding?.let { binding ->
            binding.profilesTooltipCancelableBackground.isVisible = true
            binding.profilesTooltipCancelableBackground.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.profilesTooltip.root.hide()
                    binding.profilesTooltipCancelableBackground.isGone = true
                    binding.profilesTooltipCancelableBackground.setOnTouchListener(null)
                    // NestedScrollView holds a single scroll-change listener, so this also
                    // replaces any listener installed by setScrollListener.
                    binding.scrollView.setOnScrollChangeListener(::ignoreScroll)
                }
                // Runs for every touch event, not only ACTION_DOWN. Its result is the listener's
                // return value, so the event counts as consumed when performClick invoked a click
                // listener.
                view.performClick()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun FragmentHomeBinding.setScrollListener() {
        // Fires on every scroll change. The tooltip is shown only when the watchlist row is on
        // screen and the tooltip is not already visible, so scroll events while it shows do
        // nothing. Example: the row first enters view, so feedback plays once, the tooltip shows,
        // it is marked seen and the overlay is armed. Dismissing it swaps this listener for
        // ignoreWatchlistScroll, so it cannot reappear.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            if (videoWatchlist.isVisibleOnScreen && watchlistTooltip.root.isVisible.not()) {
                if (!watchlistTooltipShown) {
                    context?.let { context -> TooltipFeedback.perform(context) }
                    watchlistTooltipShown = true
                }
                watchlistTooltip.root.show()
                navigationViewModel.markTooltipSeen(TooltipType.WATCHLIST)
                showWatchlistTooltip()
            }
        }
    }

    private fun FragmentHomeBinding.showWatchlistTooltip() {
        watchlistTooltipCancelableBackground.isVisible = true
        // Same one-shot dismissal as showProfilesTooltip. It ends by replacing this binding's
        // scroll listener with ignoreWatchlistScroll.
        watchlistTooltipCancelableBackground.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                watchlistTooltip.root.hide()
                watchlistTooltipCancelableBackground.isGone = true
                watchlistTooltipCancelableBackground.setOnTouchListener(null)
                scrollView.setOnScrollChangeListener(::ignoreWatchlistScroll)
            }
            view.performClick()
        }
    }

    /**
     * Like bindWatchlist, it registers the overview listener only for ContentVideoDisplay. It also
     * adds a delete listener and opens the options menu with canRemove set to true.
     */
    private fun bindContinueWatching(display: VideoDisplay) {
        binding?.let { binding ->
            if (display is VideoDisplay.Hidden) {
                binding.videoContinueWatching.isGone = true
            } else {
                binding.videoContinueWatching.isVisible = true
                if (display is VideoDisplay.ContentVideoDisplay) {
                    binding.videoContinueWatching.setOpenOverviewListener { position, type ->
                        tracker.track(
                            event = AnalyticsEvents.OverviewOpened(
                                playbackSource = PlaybackSource.ContinueWatching,
                                type = type
                            )
                        )
                        playbackViewModel.dispatch(
                            PlaybackEvent.VideoRowClicked(
                                VideoType.CONTINUE_WATCHING,
                                ContentProvider.ALL,
                                position
                            )
                        )
                    }
                }
                binding.videoContinueWatching.setItemClickListener { position, model ->
                    onVideoClick(model = model, position = position, source = PlaybackSource.ContinueWatching)
                }
                // Deleting removes the model through homeViewModel under the CONTINUE_WATCHING
                // section type.
                binding.videoContinueWatching.setDeleteClickListener { model ->
                    homeViewModel.removeItem(SectionType.CONTINUE_WATCHING, model)
                }
                binding.videoContinueWatching.setOptionsClickListener { coordinates, model ->
                    optionsViewModel.showOptions(
                        coordinates = coordinates,
                        model = model,
                        source = PlaybackSource.ContinueWatching,
                        origin = ContentOrigin.HOME,
                        canRemove = true
                    )
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
                }
                binding.videoContinueWatching.bindDisplay(
                    display = display,
                    title = display.title() ?: getString(R.string.row_resume_title)
                )
            }
        }
    }

    private fun bindProfile(profile: ProfileModel) {
        // Returns when the fragment is detached or the device is not a phone. Otherwise the
        // welcome view gets the profile, if a view exists.
        val context = context ?: return
        if (DeviceTypes.fromContext(context) != DeviceType.PHONE) return
        binding?.profilesWelcome?.setProfile(profile)
    }

    private fun bindHighlighted(state: HighlightedState) {
        // Listeners are set again on every state before the data. A Loading state also runs
        // bindSectionsLoading, which reinstalls the toolbar listeners and shows the participants
        // view.
        binding?.let { binding ->
            binding.highlighted.setItemClickListener(this::onHighlightedItemClick)
            binding.highlighted.setRetryListener(homeViewModel::retryHighlighted)
            binding.highlighted.setData(state)
        }
        if (state is HighlightedState.Loading) {
            bindSectionsLoading()
        }
    }

    private fun onHighlightedItemClick(position: Int, item: VideoItem) {
        // Routes each kind to its own handler. Any kind not listed is ignored.
        when (item.kind) {
            VideoItemKind.VIDEO_ANNOUNCEMENT -> handleVideoAnnouncement(item)
            VideoItemKind.VIDEO_WATCH_IN_ADVANCE -> playWatchInAdvance(position, item)
            VideoItemKind.VIDEO_LIVE -> playLive(position, item)
            VideoItemKind.VIDEO_PAST -> playPast(position, item)
            else -> Unit
        }
    }

    private fun handleVideoAnnouncement(item: VideoItem) {
        if (DeviceTypes.fromContext(requireContext()) != DeviceType.PHONE) return
    }

    /**
     * Live items are tracked as VideoPlayStarted and always play from the start: startPosition is
     * the single set {RESTART}, not StartPosition.defaults().
     */
    private fun playLive(position: Int, item: VideoItem) {
        tracker.track(
            event = AnalyticsEvents.Item.VideoPlayStarted(
                item.title,
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Genre(value = item.id),
                AnalyticsParams.Title(value = item.title),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = PlaybackSource.Live.key())
            )
        )
        playbackViewModel.dispatch(
            PlaybackEvent.PlayRequested(
                PlayConfig(
                    item.id,
                    startPosition = setOf(StartPosition.RESTART)
                )
            )
        )
    }

    /**
     * Past items are tracked as VideoClicked and play with StartPosition.defaults().
     */
    private fun playPast(position: Int, item: VideoItem) {
        tracker.track(
            event = AnalyticsEvents.Item.VideoClicked(
                item.title,
                item.channel,
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Genre(value = item.id),
                AnalyticsParams.Title(value = item.title),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = PlaybackSource.Live.key())
            )
        )
        playbackViewModel.dispatch(
            PlaybackEvent.PlayRequested(
                PlayConfig(
                    item.id,
                    startPosition = StartPosition.defaults()
                )
            )
        )
    }

    /**
     * Sends the same tracking and play request as playPast; only the item kind that routes here
     * differs.
     */
    private fun playWatchInAdvance(position: Int, item: VideoItem) {
        tracker.track(
            event = AnalyticsEvents.Item.VideoClicked(
                item.title,
                item.channel,
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Genre(value = item.id),
                AnalyticsParams.Title(value = item.title),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = PlaybackSource.Live.key())
            )
        )
        playbackViewModel.dispatch(
            PlaybackEvent.PlayRequested(
                PlayConfig(
                    item.id,
                    startPosition = StartPosition.defaults()
                )
            )
        )
    }

    /**
     * Fans the combined state out to the individual binders. The four general rows use the default
     * provider ALL. requestReview is called on every emission whose state has a promo.
     */
    private fun bindSectionState(state: SectionState) {
        bindHighlighted(state.highlighted)
        bindLive(state.live)
        bindNewEpisodes(state.newEpisodes)
        bindTrending(state.trending)
        bindWatchInAdvance(
            view = binding?.videoWatchInAdvance,
            display = state.watchInAdvance
        )
        bindRecommended(
            view = binding?.videoRecommended,
            display = state.recommended
        )
        bindMovies(
            view = binding?.videoMovies,
            display = state.movies
        )
        bindSeries(
            view = binding?.series,
            display = state.series
        )
        if (state.hasPromo()) promoViewModel.requestReview()
    }

    /**
     * The flag comes from featureFlags.termsAccepted. False navigates to TERMS and returns, so the
     * profile and tooltips load only after a true value arrives.
     */
    private fun handleAuthState(isLoggedIn: Boolean) {
        if (isLoggedIn.not()) {
            playbackViewModel.dispatch(
                PlaybackEvent.Navigate(
                    Navigation.TERMS
                )
            )
            return
        }
        profileViewModel.loadProfile()
        navigationViewModel.refreshTooltips()
    }

    private fun bindLive(display: LiveDisplay) {
        // Clicks on live items play their notification target, and retry calls
        // homeViewModel.retryLive. Listeners are reset on every emission.
        binding?.let { binding ->
            binding.live.setItemClickListener(::playNotificationTarget)
            binding.live.setRetryListener(homeViewModel::retryLive)
            binding.live.setData(display)
        }
    }

    private fun playNotificationTarget(position: Int, target: NotificationTarget) {
        // Both contentId and streamId are required. If either is null, the click is dropped with
        // no tracking and no playback.
        val targetId = target.contentId ?: return
        val targetInfo = target.streamId ?: return

        // A null title is sent as an empty string.
        tracker.track(
            event = AnalyticsEvents.Item.VideoPlayStarted(
                target.title.orEmpty(),
                AnalyticsParams.Origin(value = ContentOrigin.HOME.key()),
                AnalyticsParams.Genre(value = targetId),
                AnalyticsParams.StreamId(value = targetInfo),
                AnalyticsParams.Title(value = target.title.orEmpty()),
                AnalyticsParams.Channel(value = target.channel),
                AnalyticsParams.Position(value = position),
                AnalyticsParams.Source(value = PlaybackSource.Notification.key()),
                AnalyticsParams.Duration(value = target.duration)
            )
        )
        // Plays the target's content and stream from the start at default quality.
        playbackViewModel.dispatch(
            PlaybackEvent.PlayRequested(
                PlayConfig(
                    targetId,
                    targetInfo,
                    setOf(StartPosition.RESTART),
                    Quality.DEFAULT
                )
            )
        )
    }

    /**
     * Same pattern as bindRecommended for the movies row and its provider copy, with its own
     * source, video type and default title.
     */
    private fun bindMovies(
        view: VideoView?,
        display: VideoDisplay,
        provider: ContentProvider = ContentProvider.ALL
    ) {
        val movies = view ?: return
        if (display is VideoDisplay.Hidden) {
            movies.isGone = true
        } else {
            movies.isVisible = true
            movies.setOpenOverviewListener { position, type ->
                tracker.track(
                    event = AnalyticsEvents.OverviewOpened(
                        playbackSource = PlaybackSource.Movies,
                        type = type
                    )
                )
                playbackViewModel.dispatch(
                    PlaybackEvent.VideoRowClicked(
                        VideoType.MOVIES,
                        provider,
                        position,
                        display.title()
                    )
                )
            }
            movies.setItemClickListener { position, model ->
                onVideoClick(model = model, position = position, source = PlaybackSource.Movies)
            }
            movies.setOptionsClickListener { coordinates, model ->
                optionsViewModel.showOptions(
                    coordinates = coordinates,
                    model = model,
                    source = PlaybackSource.Movies,
                    origin = ContentOrigin.HOME
                )
                playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
            }
            movies.bindDisplay(
                display = display,
                title = display.title() ?: getString(R.string.row_films_title)
            )
        }
    }

    /**
     * Same as bindContinueWatching without delete or removal. The overview listener is set only
     * for ContentVideoDisplay, and the provider is fixed to ALL.
     */
    private fun bindNewEpisodes(display: VideoDisplay) {
        binding?.let { binding ->
            if (display is VideoDisplay.Hidden) {
                binding.videoNewEpisodes.isGone = true
            } else {
                binding.videoNewEpisodes.isVisible = true
                if (display is VideoDisplay.ContentVideoDisplay) {
                    binding.videoNewEpisodes.setOpenOverviewListener { position, type ->
                        tracker.track(
                            event = AnalyticsEvents.OverviewOpened(
                                playbackSource = PlaybackSource.NewEpisodes,
                                type = type
                            )
                        )
                        playbackViewModel.dispatch(
                            PlaybackEvent.VideoRowClicked(
                                VideoType.NEW_EPISODES,
                                ContentProvider.ALL,
                                position
                            )
                        )
                    }
                }
                binding.videoNewEpisodes.setItemClickListener { position, model ->
                    onVideoClick(model = model, position = position, source = PlaybackSource.NewEpisodes)
                }
                binding.videoNewEpisodes.setOptionsClickListener { coordinates, model ->
                    optionsViewModel.showOptions(
                        coordinates = coordinates,
                        model = model,
                        source = PlaybackSource.NewEpisodes,
                        origin = ContentOrigin.HOME
                    )
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.OPTIONS))
                }

                binding.videoNewEpisodes.bindDisplay(
                    display = display,
                    title = display.title() ?: getString(R.string.row_myseries_new_title)
                )
            }
        }
    }

    private fun bindNotification(notification: Notification) {
        binding?.notification?.setNotification(notification)
    }

    /**
     * Hides participantsLoading, shows participants and gives each of the four toolbar buttons a
     * listener that dispatches its own Navigate destination. It runs on view creation and again
     * for every Loading highlighted state. setOnClickListener replaces the previous listener, so
     * repeated calls do not stack listeners.
     */
    private fun bindSectionsLoading() {
        binding?.let { binding ->
            binding.participantsLoading.root.isGone = true
            binding.participants.root.isVisible = true
        }

        toolbarBinding?.let { participants ->
            with(receiver = participants, block = {
                npo.setOnClickListener {
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.NPO))
                }
                rtl.setOnClickListener {
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.RTL))
                }
                sbs.setOnClickListener {
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.SBS))
                }
                rpo.setOnClickListener {
                    playbackViewModel.dispatch(PlaybackEvent.Navigate(Navigation.RPO))
                }
            })
        }
    }

    // Without an argument the current cast availability is used.
    private fun setCastVisible(isVisible: Boolean = continueWatchingViewModel.isCastVisible()) {
        // Receives either the castVisible stream value or, when called without an argument, the
        // current availability. Nothing happens while there is no view.
        binding?.castButton?.setCastVisible(isVisible)
    }

    companion object {

        // No-op listeners that replace the tooltip scroll listeners once a tooltip is dismissed.
        @JvmStatic
        private fun ignoreScroll(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
        }

        /**
         * Installed by showWatchlistTooltip when its tooltip is dismissed, while ignoreScroll is
         * installed by showProfilesTooltip. Both discard all of their arguments.
         */
        @JvmStatic
        private fun ignoreWatchlistScroll(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
        }
    }
}
