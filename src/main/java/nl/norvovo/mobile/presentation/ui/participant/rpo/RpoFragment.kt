/*
 * Builds the provider screen for ContentProvider.RPO. It shows a live row and five video or series
 * rows, each fed by a LiveViewModel stream. onViewCreated wires the back and cast buttons,
 * registers observers for the view's lifetime, asks the live view model to load this provider's
 * content and records a screen view. Each row emission either hides the row or reinstalls its
 * click listeners and refreshes its items. Clicks are first sent as analytics events to the
 * content view model, then posted as playback events to the activity-scoped playback view model;
 * share links go from the options view model through the share view model to an activity launch.
 */
package nl.norvovo.mobile.presentation.ui.participant.rpo

import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import analytics.AnalyticsScreen
import analytics.ContentOrigin
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import chromecast.ContinueWatchingViewModel
import content.ContentViewModel
import extensions.observe
import app.extensions2.viewBinding
import gc.p_2
import component.BroomInjector
import live.LiveViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentRpoBinding
import nl.norvovo.mobile.presentation.ui.live.model.LiveDisplay
import nl.norvovo.mobile.presentation.ui.series.model.SeriesDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.live.model.LiveModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.series.model.SeriesType
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import options.OptionsOrigin
import optionsmenu.OptionsViewModel
import player.PlaybackViewModel
import playerconfig.Quality
import playerconfig.StartMode
import playerevents.PlaybackEvent
import share.ShareViewModel
import analytics.PlaybackSource

class RpoFragment : Fragment(R.layout.fragment_rpo) {

    companion object {
        /**
         * Every row, playback event, analytics Provider property and live load on this screen uses
         * this one provider value, so changing it changes them all together.
         */
        private val contentProvider = ContentProvider.RPO
    }

    /**
     * Each use goes through binding?., so a call that finds no binding does nothing instead of
     * failing.
     */
    private val binding by viewBinding(FragmentRpoBinding::bind)

    // Each view model is created through a factory that asks the injected component for a fresh instance.
    private val liveViewModel by lazy {
        // Scoped to this fragment (owner is this), so the instance and its loaded rows are kept
        // only for this screen. If componentProvider() returns null, the lazy block throws;
        // Kotlin's lazy does not cache the exception, so the next access tries again.
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().liveViewModel() as T
            }).get(LiveViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for
     * ContinueWatchingViewModel with a matching factory gets this same instance and cast state.
     * requireActivity() throws if the fragment is not attached, so first access must happen after
     * attach; here it happens in onViewCreated.
     */
    private val ixriLinViewModel by lazy {
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        component.get().continueWatchingViewModel() as T
                }
            ).get(ContinueWatchingViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped, so the options state opened from a row here outlives this fragment. Its
     * videoLink and seriesLink streams feed the share flow in observeViewModels.
     */
    private val optionsViewModel by lazy {
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().optionsViewModel() as T
            }).get(
                OptionsViewModel::class.java
            )
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped playback bus: every play, open-overview, open-series and show-options action
     * on this screen is posted here rather than handled locally.
     */
    private val playerViewModel by lazy {
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        component.get().playbackViewModel() as T
                }
            ).get(PlaybackViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Fragment-scoped; it receives every analytics event and the screen-view call from this
     * screen.
     */
    private val trackingViewModel by lazy {
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().contentViewModel() as T
            }).get(ContentViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Fragment-scoped; it turns links from the options view model into a shareLink emission that
     * onShare consumes.
     */
    private val dynamicLinkViewModel by lazy {
        BroomInjector.componentProvider()?.let { component ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().shareViewModel() as T
            }).get(ShareViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * The default argument reads isCasting() at call time. onViewCreated calls it with no argument
     * to set the initial button state, and later castState emissions pass their value in
     * explicitly.
     */
    private fun initChromecast(casting: Boolean = ixriLinViewModel.isCasting()) {
        binding?.castButton?.setCasting(casting)
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener {
            findNavController().x()
        }
    }

    /**
     * Called on every live emission; it reinstalls both listeners before passing the new display
     * to the row. A retry click is routed straight to the live view model.
     */
    private fun onLive(display: LiveDisplay) {
        binding?.run {
            live.setItemClickListener(::onLiveItemClick)
            live.setRetryListener(liveViewModel::onLiveRetryClicked)
            live.setData(display)
        }
    }

    /**
     * Both ids are required: if contentId or programId is null, the method returns before anything
     * is tracked or played. A missing title becomes an empty string, and that title is used both
     * as the event description and as the Title property.
     */
    private fun onLiveItemClick(index: Int, display: LiveModel) {
        val contentId = display.contentId ?: return
        val programId = display.programId ?: return
        val description = display.title ?: ""
        val title = display.title ?: ""

        // Tracking comes before the play request, so the event is recorded even if playback later
        // fails. Position is the tapped index in the live row, for example 0 for the first tile.
        trackingViewModel.track(
            AnalyticsEvents.Playback.Live(
                description,
                AnalyticsProperty.Origin(ContentOrigin.ContentProviderRPO.value()),
                AnalyticsProperty.Id(contentId),
                AnalyticsProperty.ProgramId(programId),
                AnalyticsProperty.Title(title),
                AnalyticsProperty.Genre(display.genre),
                AnalyticsProperty.Provider(contentProvider.key()),
                AnalyticsProperty.Position(index),
                AnalyticsProperty.Source(PlaybackSource.ProviderRow.Live(contentProvider).build()),
                AnalyticsProperty.Rating(display.rating)
            )
        )

        // Unlike playVideo, live items pass the program id, an explicit start mode built from
        // StartMode.RESTART and Quality.AUTO into PlayConfig.
        playerViewModel.post(
            PlaybackEvent.Play(
                PlayConfig(
                    contentId,
                    programId,
                    p_2.b(StartMode.RESTART),
                    Quality.AUTO
                )
            )
        )
    }

    /**
     * The rows below share this pattern. A Hidden display hides the row and touches nothing else.
     * Any other display shows the row, replaces all three listeners and then updates the items
     * with a localized title. Because listeners are set again on each emission, the lambdas always
     * capture the current provider and source.
     */
    private fun onMostWatched(display: VideoDisplay) {
        binding?.run {
            if (display is VideoDisplay.Hidden) {
                mostWatched.isVisible = false
            } else {
                mostWatched.isVisible = true
                // index and type come from the row widget. type is passed into the Overview event
                // unchanged, and index goes to OpenVideo together with the MOST_WATCHED type.
                mostWatched.setOpenOverviewListener { index, type ->
                    trackingViewModel.track(
                        AnalyticsEvents.Overview(PlaybackSource.ProviderRow.MostWatched(contentProvider), type)
                    )
                    playerViewModel.post(
                        PlaybackEvent.OpenVideo(
                            VideoType.MOST_WATCHED,
                            contentProvider,
                            index
                        )
                    )
                }
                mostWatched.setItemClickListener { index, item ->
                    playVideo(index, item, PlaybackSource.ProviderRow.MostWatched(contentProvider))
                }
                // The options menu opens with this row's source and origin. The ShowOptions event
                // then goes to the shared playback view model, so the options view is shown by
                // whoever handles that bus.
                mostWatched.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openOptions(
                        coordinates,
                        item,
                        source = PlaybackSource.ProviderRow.MostWatched(contentProvider),
                        origin = ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                mostWatched.updateItems(display, getString(R.string.row_mostwatched_title))
            }
        }
    }

    /**
     * Same pattern as onMostWatched, with the RECENT type, the Recent source and the row_new_title
     * string.
     */
    private fun onRecent(display: VideoDisplay) {
        binding?.run {
            if (display is VideoDisplay.Hidden) {
                recent.isVisible = false
            } else {
                recent.isVisible = true
                recent.setOpenOverviewListener { index, type ->
                    trackingViewModel.track(
                        AnalyticsEvents.Overview(PlaybackSource.ProviderRow.Recent(contentProvider), type)
                    )
                    playerViewModel.post(
                        PlaybackEvent.OpenVideo(
                            VideoType.RECENT,
                            contentProvider,
                            index
                        )
                    )
                }
                recent.setItemClickListener { index, item ->
                    playVideo(index, item, PlaybackSource.ProviderRow.Recent(contentProvider))
                }
                recent.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openOptions(
                        coordinates,
                        item,
                        source = PlaybackSource.ProviderRow.Recent(contentProvider),
                        origin = ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                recent.updateItems(display, getString(R.string.row_new_title))
            }
        }
    }

    /**
     * Same pattern, using VideoType.RECOMMENDED and the Recommended source for both tracking and
     * options.
     */
    private fun onRecommended(display: VideoDisplay) {
        binding?.run {
            if (display is VideoDisplay.Hidden) {
                recommended.isVisible = false
            } else {
                recommended.isVisible = true
                recommended.setOpenOverviewListener { index, type ->
                    trackingViewModel.track(
                        AnalyticsEvents.Overview(
                            PlaybackSource.ProviderRow.Recommended(contentProvider),
                            type
                        )
                    )
                    playerViewModel.post(
                        PlaybackEvent.OpenVideo(
                            VideoType.RECOMMENDED,
                            contentProvider,
                            index
                        )
                    )
                }
                recommended.setItemClickListener { index, item ->
                    playVideo(index, item, PlaybackSource.ProviderRow.Recommended(contentProvider))
                }
                recommended.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openOptions(
                        coordinates,
                        item,
                        source = PlaybackSource.ProviderRow.Recommended(contentProvider),
                        origin = ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                recommended.updateItems(display, getString(R.string.row_recommended_title))
            }
        }
    }

    /**
     * Only the ShareIntent subtype acts; any other DynamicLinkDisplay emission is ignored. This is
     * the last step of the share chain that starts with the options view model's link streams.
     */
    private fun onShare(display: DynamicLinkDisplay) {
        if (display is DynamicLinkDisplay.ShareIntent) {
            startActivity(display.intent)
        }
    }

    /**
     * Same pattern as the other video rows, with TRENDING_MOVIES and the row_trending_films_title
     * string.
     */
    private fun onTrendingMovies(display: VideoDisplay) {
        binding?.run {
            if (display is VideoDisplay.Hidden) {
                trendingMovies.isVisible = false
            } else {
                trendingMovies.isVisible = true
                trendingMovies.setOpenOverviewListener { index, type ->
                    trackingViewModel.track(
                        AnalyticsEvents.Overview(
                            PlaybackSource.ProviderRow.TrendingMovies(contentProvider),
                            type
                        )
                    )
                    playerViewModel.post(
                        PlaybackEvent.OpenVideo(
                            VideoType.TRENDING_MOVIES,
                            contentProvider,
                            index
                        )
                    )
                }
                trendingMovies.setItemClickListener { index, item ->
                    playVideo(index, item, PlaybackSource.ProviderRow.TrendingMovies(contentProvider))
                }
                trendingMovies.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openOptions(
                        coordinates,
                        item,
                        source = PlaybackSource.ProviderRow.TrendingMovies(contentProvider),
                        origin = ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                trendingMovies.updateItems(display, getString(R.string.row_trending_films_title))
            }
        }
    }

    /**
     * Differs from the video rows in three ways. An overview click posts OpenSeries and tracks
     * nothing. An item click opens the series by id through OpenSeriesLink instead of starting
     * playback. Options go through openSeriesOptions with positional source and origin arguments.
     */
    private fun onTrendingSeries(display: SeriesDisplay) {
        binding?.run {
            if (display is SeriesDisplay.Hidden) {
                trendingSeries.isVisible = false
            } else {
                trendingSeries.isVisible = true
                trendingSeries.setOpenOverviewListener { index ->
                    playerViewModel.post(
                        PlaybackEvent.OpenSeries(
                            SeriesType.TRENDING_SERIES,
                            contentProvider,
                            index
                        )
                    )
                }
                // The series title fills both the event description and the Title property;
                // Position is the tapped index within this row.
                trendingSeries.setItemClickListener { index, seriesModel ->
                    trackingViewModel.track(
                        AnalyticsEvents.Playback.TrendingSeries(
                            seriesModel.title,
                            AnalyticsProperty.Origin(ContentOrigin.ContentProviderRPO.value()),
                            AnalyticsProperty.SeriesId(seriesModel.id),
                            AnalyticsProperty.Title(seriesModel.title),
                            AnalyticsProperty.Position(index),
                            AnalyticsProperty.Source(PlaybackSource.ProviderRow.TrendingSeries(contentProvider).build())
                        )
                    )
                    playerViewModel.post(PlaybackEvent.OpenSeriesLink(seriesModel.id))
                }
                trendingSeries.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openSeriesOptions(
                        coordinates,
                        item,
                        PlaybackSource.ProviderRow.TrendingSeries(contentProvider),
                        ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                trendingSeries.updateItems(display, getString(R.string.row_trending_series_title))
            }
        }
    }

    /**
     * Shared by every video row: it records a Playback.Video event with the caller's row source,
     * then posts Play with only the item id, leaving the other PlayConfig values at their
     * defaults.
     */
    private fun playVideo(
        index: Int,
        item: VideoModel,
        source: PlaybackSource,
    ) {
        trackingViewModel.track(
            AnalyticsEvents.Playback.Video(
                item.title,
                item.label,
                AnalyticsProperty.Origin(ContentOrigin.ContentProviderRPO.value()),
                AnalyticsProperty.Id(item.id),
                AnalyticsProperty.SeriesId(item.seriesId),
                AnalyticsProperty.Title(item.title),
                AnalyticsProperty.Label(item.label),
                AnalyticsProperty.Provider(contentProvider.key()),
                AnalyticsProperty.Position(index),
                AnalyticsProperty.Source(source.build()),
            )
        )
        playerViewModel.post(PlaybackEvent.Play(PlayConfig(item.id)))
    }

    /**
     * Same pattern, with WATCH_IN_ADVANCE and the WatchInAdvance source.
     */
    private fun onWatchInAdvance(display: VideoDisplay) {
        binding?.run {
            if (display is VideoDisplay.Hidden) {
                watchInAdvance.isVisible = false
            } else {
                watchInAdvance.isVisible = true
                watchInAdvance.setOpenOverviewListener { index, type ->
                    trackingViewModel.track(
                        AnalyticsEvents.Overview(PlaybackSource.ProviderRow.WatchInAdvance(contentProvider), type)
                    )
                    playerViewModel.post(
                        PlaybackEvent.OpenVideo(
                            VideoType.WATCH_IN_ADVANCE,
                            contentProvider,
                            index
                        )
                    )
                }
                watchInAdvance.setItemClickListener { index, item ->
                    playVideo(index, item, PlaybackSource.ProviderRow.WatchInAdvance(contentProvider))
                }
                watchInAdvance.setOptionsClickListener { coordinates, item ->
                    optionsViewModel.openOptions(
                        coordinates,
                        item,
                        source = PlaybackSource.ProviderRow.WatchInAdvance(contentProvider),
                        origin = ContentOrigin.ContentProviderRPO
                    )
                    playerViewModel.post(PlaybackEvent.ShowOptions(OptionsOrigin.OPTIONS))
                }
                watchInAdvance.updateItems(display, getString(R.string.row_watchinadvance_title))
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again the next time onViewCreated runs. That avoids duplicate callbacks after the
     * fragment returns from the back stack.
     */
    private fun observeViewModels() {
        observe(liveViewModel.live, viewLifecycleOwner, ::onLive)
        observe(liveViewModel.mostWatched, viewLifecycleOwner, ::onMostWatched)
        observe(liveViewModel.recommended, viewLifecycleOwner, ::onRecommended)
        observe(liveViewModel.watchInAdvance, viewLifecycleOwner, ::onWatchInAdvance)
        observe(liveViewModel.trendingSeries, viewLifecycleOwner, ::onTrendingSeries)
        observe(liveViewModel.trendingMovies, viewLifecycleOwner, ::onTrendingMovies)
        observe(liveViewModel.recent, viewLifecycleOwner, ::onRecent)

        // Cast state changes update the button through initChromecast's explicit argument.
        observe(ixriLinViewModel.castState, viewLifecycleOwner, ::initChromecast)

        // Video and series links both go to createDynamicLink. Its result comes back through
        // shareLink below, so all three observers are needed for sharing to work.
        observe(optionsViewModel.videoLink, viewLifecycleOwner, dynamicLinkViewModel::createDynamicLink)
        observe(optionsViewModel.seriesLink, viewLifecycleOwner, dynamicLinkViewModel::createDynamicLink)
        observe(dynamicLinkViewModel.shareLink, viewLifecycleOwner, ::onShare)
    }

    /**
     * Updates stop before super.onPause(), so the live view model does not keep refreshing while
     * the screen is not in the foreground.
     */
    override fun onPause() {
        liveViewModel.stopUpdates()
        super.onPause()
    }

    /**
     * Paired with onPause: updates run only while the fragment is resumed. onViewCreated runs
     * before onResume, so load has already been requested when updates start.
     */
    override fun onResume() {
        super.onResume()
        liveViewModel.startUpdates()
    }

    /**
     * Order matters: the cast button reads the shared cast state first, observers are then
     * attached, and only after that is load called, so its emissions reach the row handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        initChromecast()

        observeViewModels()

        // The load is requested on every view creation, including when the view is recreated after
        // returning from the back stack. The screen-view event is recorded at the same points.
        liveViewModel.load(contentProvider)
        trackingViewModel.trackScreen(AnalyticsScreen.Participant.Rpo)
    }
}
