/*
 * Shows the NPO provider screen, which has a live strip plus a set of video and series rows, and
 * turns taps on those rows into analytics events and playback events. onViewCreated wires the back
 * button and sets the first cast button state. It then subscribes each LiveViewModel stream to a
 * row handler, asks LiveViewModel to load and tracks the screen. Video rows go through
 * bindVideoRow and series rows through bindSeriesRow, and both send taps to ContentViewModel
 * tracking and to the activity-scoped PlaybackViewModel. Options taps go to OptionsViewModel,
 * whose dynamic-link streams feed ShareViewModel, whose share events start an activity.
 */
package nl.norvovo.mobile.presentation.ui.participant.npo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsEvents
import analytics.AnalyticsProperty.ChannelProp
import analytics.AnalyticsProperty.IdProp
import analytics.AnalyticsProperty.ItemIdProp
import analytics.AnalyticsProperty.NameProp
import analytics.AnalyticsProperty.PositionProp
import analytics.AnalyticsProperty.ProviderProp
import analytics.AnalyticsProperty.SourceProp
import analytics.AnalyticsProperty.StatusProp
import analytics.AnalyticsProperty.SubtitleProp
import analytics.AnalyticsProperty.ThumbnailProp
import analytics.AnalyticsProperty.TitleProp
import analytics.AnalyticsScreen
import analytics.ContentOrigin
import component.BroomInjector
import content.ContentViewModel
import continuewatching.ContinueWatchingViewModel
import dynamiclink.ShareViewModel
import event.PlaybackEvent
import extensions.observe as observeData
import app.extensions2.viewBinding
import live.LiveViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentNpoBinding
import nl.norvovo.mobile.presentation.ui.live.model.LiveDisplay
import nl.norvovo.mobile.presentation.ui.series.model.SeriesDisplay
import nl.norvovo.mobile.presentation.ui.series.model.SeriesModel
import nl.norvovo.mobile.presentation.ui.series.view.SeriesView
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.mobile.presentation.ui.video.view.VideoView
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.live.model.LiveModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.series.model.SeriesType
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import options.OptionsViewModel
import origin.OptionsOrigin
import playback.PlaybackViewModel
import player.PlayerSettings
import player.ResumeMode
import analytics.PlaybackSource

class NpoFragment : Fragment(R.layout.fragment_npo) {

    companion object {
        /**
         * Provider fixed for this screen; it is passed as contentProvider in overview events, as
         * ChannelProp in play events and into the PlaybackSource built for series rows.
         */
        private val contentProvider = ContentProvider.NPO
    }

    /**
     * The binding can be null, so each row handler below returns early without touching views when
     * it is.
     */
    private val binding by viewBinding(FragmentNpoBinding::bind)

    // Each view model is created through the Broom component; fails when the injector is not set up yet.
    private val liveViewModel: LiveViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().liveViewModel() as T
            })[LiveViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to requireActivity() rather than the fragment, so this instance is shared with
     * anything else in the same activity that asks for ContinueWatchingViewModel.
     * requireActivity() throws if the first access happens while the fragment is detached.
     */
    private val npoViewModel: ContinueWatchingViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().continueWatchingViewModel() as T
            })[ContinueWatchingViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity-scoped like the two around it; its options state and dynamic-link streams outlive
     * this fragment's view.
     */
    private val chromecastViewModel: OptionsViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().optionsViewModel() as T
            })[OptionsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val playerViewModel: PlaybackViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().playbackViewModel() as T
            })[PlaybackViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Fragment-scoped, as are liveViewModel and dynamicLinkViewModel, so these three are cleared
     * when this fragment is destroyed.
     */
    private val contentViewModel: ContentViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().contentViewModel() as T
            })[ContentViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val dynamicLinkViewModel: ShareViewModel by lazy {
        BroomInjector.provider()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get().shareViewModel() as T
            })[ShareViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * The default argument is evaluated at each call that omits it, so onViewCreated shows the
     * current isCastEnabled() value. Later castVisible emissions then pass their own value and
     * override it.
     */
    private fun initChromecast(visible: Boolean = npoViewModel.isCastEnabled()) {
        binding?.castButton?.setVisible(visible)
    }

    /**
     * Only the back button is wired here, and only when the binding exists.
     */
    private fun bindClickListeners() {
        val binding = binding ?: return
        binding.backButton.setOnClickListener { navigateUp(it) }
    }

    /**
     * Pops the navigation back stack one level; the clicked view is not used.
     */
    private fun navigateUp(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Hides the row for SeriesDisplay.Hidden; any other display makes it visible, reattaches all
     * three listeners and hands the display and title to the view. Listeners are replaced on every
     * emission, so each one captures the latest type and source.
     */
    private fun bindSeriesRow(view: SeriesView, type: SeriesType, display: SeriesDisplay, source: PlaybackSource, title: String) {
        when (display) {
            is SeriesDisplay.Hidden -> {
                view.visibility = View.GONE
            }

            else -> {
                view.visibility = View.VISIBLE

                // The index reported by the view becomes the start position of the series overview
                // opened by PlaybackViewModel.
                view.setOpenOverviewListener { index ->
                    playerViewModel.dispatch(
                        PlaybackEvent.OpenSeriesOverview(
                            type = type,
                            contentProvider = contentProvider,
                            start = index
                        )
                    )
                }
                // Tapping a series does not play it; playSeriesItem opens the series page, with
                // the caller's source used for tracking.
                view.setItemClickListener { index, model -> playSeriesItem(index, model, source) }
                // Options state is prepared in OptionsViewModel first, then OpenOptions is
                // dispatched, so whatever handles the dispatch finds the coordinates and model
                // already set.
                view.setOptionsClickListener { coords, model ->
                    chromecastViewModel.openOptions(
                        coordinates = coords,
                        model = model,
                        trackingSource = source,
                        sourceScreen = ContentOrigin.ContentProviderNPO,
                    )
                    playerViewModel.dispatch(PlaybackEvent.OpenOptions(origin = OptionsOrigin.OPTIONS))
                }
                view.bindDisplay(display, title)
            }
        }
    }

    /**
     * Same Hidden/visible rule as bindSeriesRow, but the tracking source is not passed in: it is
     * derived from the row type through ContentViewModel on each non-hidden emission.
     */
    private fun bindVideoRow(view: VideoView, type: VideoType, display: VideoDisplay, title: String) {
        when (display) {
            is VideoDisplay.Hidden -> {
                view.visibility = View.GONE
            }

            else -> {
                view.visibility = View.VISIBLE

                // Computed once per bind and captured by all three listeners below, so overview,
                // play and options events for one row report the same source.
                val source = contentViewModel.playbackSource(type, ContentProvider.NPO)
                // Unlike series rows, opening a video overview first tracks ContentViewed with the
                // format reported by the view, then dispatches the overview at the tapped index.
                view.setOpenOverviewListener { index, format ->
                    contentViewModel.track(
                        AnalyticsEvents.ContentViewed(
                            source = source, format = format
                        )
                    )
                    playerViewModel.dispatch(
                        PlaybackEvent.OpenVideoOverview(
                            type = type,
                            contentProvider = contentProvider,
                            start = index
                        )
                    )
                }
                view.setItemClickListener { index, model -> playVideoItem(index, model, source) }
                // Uses openVideoOptions rather than the series openOptions; the dispatch that
                // follows is the same.
                view.setOptionsClickListener { coords, model ->
                    chromecastViewModel.openVideoOptions(coords, model, trackingSource = source, sourceScreen = ContentOrigin.ContentProviderNPO)
                    playerViewModel.dispatch(PlaybackEvent.OpenOptions(origin = OptionsOrigin.OPTIONS))
                }
                view.bindDisplay(display, title)
            }
        }
    }

    /**
     * Each row handler below binds one view to one VideoType or SeriesType with a fixed string
     * resource as the row title.
     */
    private fun onArtCultureVideos(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.culture, type = VideoType.ART_CULTURE_VIDEOS, display = display,
            title = getString(R.string.row_npo_culture_title)
        )
    }

    private fun onDocumentaryVideos(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.documentaries, type = VideoType.DOCUMENTARY_VIDEOS, display = display,
            title = getString(R.string.row_npo_documentaries_title)
        )
    }

    /**
     * Listeners are set again on every live emission before the data, so the tile view always
     * calls this fragment's current handlers. A retry tap asks LiveViewModel to retry.
     */
    private fun onLive(display: LiveDisplay) {
        val binding = binding ?: return
        binding.liveTiles.setItemClickListener(::onLiveItemClick)
        binding.liveTiles.setRetryListener { liveViewModel.onLiveRetryClicked() }
        binding.liveTiles.setData(display)
    }

    /**
     * A tile with a null url or a null title is ignored: nothing is tracked and nothing plays. A
     * null channel name becomes "", both as the first argument and in NameProp. For example, a
     * tile at index 2 with url "u", title "t" and no channel tracks LiveStart("", …,
     * PositionProp(2), …) and then plays "u".
     */
    private fun onLiveItemClick(index: Int, model: LiveModel) {
        val url = model.url ?: return
        val title = model.title ?: return
        val channel = model.channelName ?: ""

        contentViewModel.track(
            AnalyticsEvents.PlayEvent.LiveStart(
                channel,
                ProviderProp(ContentOrigin.ContentProviderNPO.value),
                IdProp(url),
                TitleProp(title),
                NameProp(model.channelName ?: ""),
                StatusProp(model.status),
                ChannelProp(contentProvider.value),
                PositionProp(index),
                SourceProp(PlaybackSource.Participant.ProviderSource(contentProvider).value),
                ThumbnailProp(model.imageUrl)
            )
        )
        // Live playback uses the stream url as its id, always restarts instead of resuming, and
        // lets the player pick the quality automatically.
        playerViewModel.dispatch(
            PlaybackEvent.Play(
                config = PlayConfig(
                    id = url,
                    title = title,
                    mode = setOf(ResumeMode.RESTART),
                    quality = PlayerSettings.Auto
                )
            )
        )
    }

    private fun onMostWatched(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.mostWatched, type = VideoType.MOST_WATCHED, display = display,
            title = getString(R.string.row_mostwatched_title)
        )
    }

    /**
     * The "new episodes" row is backed by the LAST_PRIME_TIME video type.
     */
    private fun onNewEpisodes(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.newEpisodes,
            type = VideoType.LAST_PRIME_TIME,
            display = display,
            title = getString(R.string.row_npo_new_episodes_title)
        )
    }

    private fun onNewestSeries(display: SeriesDisplay) {
        val binding = binding ?: return
        bindSeriesRow(
            view = binding.newestSeries,
            type = SeriesType.NEWEST_SERIES,
            display = display,
            source = PlaybackSource.Participant.NewestSeriesSource(contentProvider),
            title = getString(R.string.row_npo_new_series_title)
        )
    }

    /**
     * Series rows build their tracking source from a PlaybackSource.Participant subtype tied to
     * the row plus the NPO provider.
     */
    private fun onNewsSeries(display: SeriesDisplay) {
        val binding = binding ?: return
        bindSeriesRow(
            view = binding.news, type = SeriesType.NEWS_SERIES, display = display,
            source = PlaybackSource.Participant.NewsSeriesSource(contentProvider),
            title = getString(R.string.row_npo_news_title)
        )
    }

    private fun onRecommended(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.recommended,
            type = VideoType.RECOMMENDED,
            display = display,
            title = getString(R.string.row_recommended_title)
        )
    }

    /**
     * The event carries model.id as the first argument and as NameProp, and seriesId as
     * ItemIdProp. Only seriesId is sent on to PlaybackViewModel to open the series.
     */
    private fun playSeriesItem(index: Int, model: SeriesModel, source: PlaybackSource) {
        contentViewModel.track(AnalyticsEvents.PlayEvent.SeriesPlay(
            model.id,
            ProviderProp(ContentOrigin.ContentProviderNPO.value),
            ItemIdProp(model.seriesId),
            NameProp(model.id),
            PositionProp(index),
            SourceProp(source.value)
        ))
        playerViewModel.dispatch(PlaybackEvent.OpenSeries(model.seriesId))
    }

    private fun onTrendingMovies(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.trendingMovies, type = VideoType.TRENDING_MOVIES, display = display,
            title = getString(R.string.row_films_title)
        )
    }

    private fun onTrendingSeries(display: SeriesDisplay) {
        val binding = binding ?: return
        bindSeriesRow(
            view = binding.trendingSeries,
            type = SeriesType.TRENDING_SERIES,
            display = display,
            source = PlaybackSource.Participant.TrendingSeriesSource(contentProvider),
            title = getString(R.string.row_series_title)
        )
    }

    /**
     * source is nullable here, so SourceProp receives null when no source is given. Tracking
     * happens before the play dispatch, and PlayConfig gets only the video id, leaving its other
     * settings at their defaults.
     */
    private fun playVideoItem(index: Int, model: VideoModel, source: PlaybackSource?) {
        contentViewModel.track(
            AnalyticsEvents.PlayEvent.VideoPlay(
                model.title,
                model.subtitle,
                ProviderProp(ContentOrigin.ContentProviderNPO.value),
                IdProp(model.videoId),
                ItemIdProp(model.videoId),
                NameProp(model.title),
                SubtitleProp(model.subtitle),
                ChannelProp(contentProvider.value),
                PositionProp(index),
                SourceProp(source?.value)
            )
        )
        playerViewModel.dispatch(
            PlaybackEvent.Play(
                config = PlayConfig(model.videoId)
            )
        )
    }

    private fun onWatchInAdvance(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.watchInAdvance, type = VideoType.WATCH_IN_ADVANCE, display = display,
            title = getString(R.string.row_watchinadvance_title)
        )
    }

    private fun onYouthVideos(display: VideoDisplay) {
        val binding = binding ?: return
        bindVideoRow(
            view = binding.youth,
            type = VideoType.YOUTH_VIDEOS,
            display = display,
            title = getString(R.string.row_npo_youth_title)
        )
    }

    /**
     * Every subscription is bound to viewLifecycleOwner, so it stops when the view is destroyed
     * and is made again on the next onViewCreated. The video and series dynamic-link streams both
     * feed the same ShareViewModel.createDynamicLink, and its output comes back through
     * shareEvents.
     */
    private fun observeViewModels() {
        liveViewModel.liveTiles.observeData(viewLifecycleOwner, ::onLive)
        liveViewModel.recommended.observeData(viewLifecycleOwner, ::onRecommended)
        liveViewModel.newEpisodes.observeData(viewLifecycleOwner, ::onNewEpisodes)
        liveViewModel.newsSeries.observeData(viewLifecycleOwner, ::onNewsSeries)
        liveViewModel.watchInAdvance.observeData(viewLifecycleOwner, ::onWatchInAdvance)
        liveViewModel.newestSeries.observeData(viewLifecycleOwner, ::onNewestSeries)
        liveViewModel.mostWatched.observeData(viewLifecycleOwner, ::onMostWatched)
        liveViewModel.trendingSeries.observeData(viewLifecycleOwner, ::onTrendingSeries)
        liveViewModel.trendingMovies.observeData(viewLifecycleOwner, ::onTrendingMovies)
        liveViewModel.documentaries.observeData(viewLifecycleOwner, ::onDocumentaryVideos)
        liveViewModel.youth.observeData(viewLifecycleOwner, ::onYouthVideos)
        liveViewModel.artCulture.observeData(viewLifecycleOwner, ::onArtCultureVideos)
        npoViewModel.castVisible.observeData(viewLifecycleOwner, ::initChromecast)
        chromecastViewModel.createVideoDynamicLink.observeData(viewLifecycleOwner, dynamicLinkViewModel::createDynamicLink)
        chromecastViewModel.createSeriesDynamicLink.observeData(viewLifecycleOwner, dynamicLinkViewModel::createDynamicLink)
        dynamicLinkViewModel.shareEvents.observeData(viewLifecycleOwner, ::onShare)
    }

    /**
     * Only ShareIntent results start an activity; any other DynamicLinkDisplay value is ignored.
     */
    private fun onShare(share: DynamicLinkDisplay) {
        if (share is DynamicLinkDisplay.ShareIntent) startActivity(share.intent)
    }

    /**
     * LiveViewModel is told about the pause before the fragment's own pause runs, and about the
     * resume only after super.onResume(), so it is active only between those two points.
     */
    override fun onPause() {
        liveViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        liveViewModel.onResume()
    }

    /**
     * Order matters: click listeners and the initial cast state come first, and the observers are
     * registered before load() is requested. This way, whatever load publishes reaches the row
     * handlers. The screen view is tracked last, once per view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        initChromecast()
        observeViewModels()
        liveViewModel.load()
        contentViewModel.trackScreen(AnalyticsScreen.Participant.Npo)
    }
}
