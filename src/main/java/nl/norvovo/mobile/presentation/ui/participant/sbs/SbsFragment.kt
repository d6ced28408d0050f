/*
 * Shows a provider page of horizontal content rows (a live strip, five video rows and one series
 * row) and turns taps on them into analytics tracking and playback events. Six view models are
 * created lazily through BroomInjector. The SbsViewModel supplies each row's display state, and
 * observeViewModels routes each stream to one handler per row. The PlaybackViewModel,
 * OptionsViewModel and ContinueWatchingViewModel are activity-scoped, so other fragments of the
 * same activity get the same instances. Sharing flows from OptionsViewModel through ShareViewModel
 * back to onShare, and onViewCreated wires everything before asking the SbsViewModel to load for
 * the single fixed provider.
 */
package nl.norvovo.mobile.presentation.ui.participant.sbs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import extensions.observeValue
import app.extensions2.viewBinding
import gc.p_2
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentSbsBinding
import nl.norvovo.mobile.presentation.ui.live.model.LiveDisplay
import nl.norvovo.mobile.presentation.ui.series.model.SeriesDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.live.model.LiveModel
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.series.model.SeriesType
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import options.OptionsViewModel
import app.res.layout.LayoutIds as Layout
import app.resources2.Strings
import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import analytics.ContentOrigin
import analytics.AnalyticsScreen as Screen
import analytics.PlaybackSource
import component.BroomInjector
import share.ShareViewModel
import origin.OptionsOrigin
import continuewatching.ContinueWatchingViewModel
import playback.PlaybackViewModel
import events.PlaybackEvent
import player.PlayMode
import player.PlayerAction
import sbs.SbsViewModel
import content.ContentViewModel

class SbsFragment : Fragment(Layout.fragment_sbs) {

    /**
     * Nullable, so every view access below uses safe calls; while the binding is null, a UI update
     * or listener setup does nothing instead of throwing.
     */
    private val binding: FragmentSbsBinding? by viewBinding(FragmentSbsBinding::bind)

    /**
     * Holds the SbsViewModel scoped to this fragment, so other screens never share it. It is built
     * on first access, and if BroomInjector.provider() returns null, error throws
     * IllegalStateException. The factory ignores modelClass and returns whatever sbsViewModel()
     * yields. It runs only when the fragment's store has no SbsViewModel yet; later accesses reuse
     * the stored one.
     */
    private val liveViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().sbsViewModel() as T
                }
            }
            ViewModelProvider(this, factory)
                .get(SbsViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Scoped to the activity through requireActivity(), so first access must happen while the
     * fragment is attached (requireActivity throws otherwise). Any fragment of that activity
     * asking for ContinueWatchingViewModel gets the same instance. Only its Chromecast
     * availability is read here.
     */
    private val ixriLinViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().continueWatchingViewModel() as T
                }
            }
            ViewModelProvider(requireActivity(), factory)
                .get(ContinueWatchingViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Activity-scoped OptionsViewModel. The options listeners of every row call show...Options on
     * it, and its videoToShare and seriesToShare streams are observed in observeViewModels.
     */
    private val browseViewModel: OptionsViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().optionsViewModel() as T
                }
            }
            ViewModelProvider(requireActivity(), factory)
                .get(OptionsViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Activity-scoped, so the play, overview, detail and options events sent from this screen
     * reach the same PlaybackViewModel that other fragments of the activity obtain.
     */
    private val playbackViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().playbackViewModel() as T
                }
            }
            ViewModelProvider(requireActivity(), factory)
                .get(PlaybackViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Despite the name, holds a fragment-scoped ContentViewModel; every track and trackScreen call
     * in this class goes through it.
     */
    private val analyticsViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().contentViewModel() as T
                }
            }
            ViewModelProvider(this, factory)
                .get(ContentViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Fragment-scoped ShareViewModel that turns a shared video or series into a
     * DynamicLinkDisplay, which onShare then handles.
     */
    private val shareViewModel by lazy {
        val injector = BroomInjector.provider()
        if (injector != null) {
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return injector.get().shareViewModel() as T
                }
            }
            ViewModelProvider(this, factory)
                .get(ShareViewModel::class.java)
        } else {
            error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }
    }

    /**
     * Called once with the synchronous availability in onViewCreated, then again on each
     * chromecastAvailable emission, so the cast button can be initialized several times.
     */
    private fun initChromecast(isCastActive: Boolean) {
        binding?.castButton?.initialize(isCastActive)
    }

    private fun bindBackButton() {
        binding?.backButton?.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        findNavController().x()
    }

    /**
     * Re-installs the click and retry listeners on every live emission before handing the display
     * to the strip; a retry goes straight back to the SbsViewModel.
     */
    private fun onLive(display: LiveDisplay) {
        binding?.ixriLin?.apply {
            setItemClickListener(::onLiveItemClick)
            setRetryListener { liveViewModel.onLiveRetryClicked() }
            setData(display)
        }
    }

    /**
     * Both contentId and streamId are required: if either is null, the method returns before
     * anything is tracked or played. A null title becomes an empty string for both the event name
     * and the Title property. For example, a tap on an item with contentId "c1", streamId "s1" and
     * no title tracks a Live click named "" with those ids and the position the strip passed, then
     * sends Play in live mode.
     */
    private fun onLiveItemClick(position: Int, item: LiveModel) {
        val contentId = item.contentId ?: return
        val streamId = item.streamId ?: return
        val title = item.title.orEmpty()
        val trackedTitle = item.title.orEmpty()
        analyticsViewModel.track(
            AnalyticsEvents.Click.Live(
                title,
                AnalyticsProperty.Origin(ContentOrigin.ContentProviderSBS.value),
                AnalyticsProperty.ContentId(contentId),
                AnalyticsProperty.StreamId(streamId),
                AnalyticsProperty.Title(trackedTitle),
                AnalyticsProperty.ChannelName(item.channelName),
                AnalyticsProperty.Provider(contentProvider.key),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.Source(PlaybackSource.Row.Live(contentProvider).value),
                AnalyticsProperty.Category(item.category)
            )
        )
        // Unlike playVideo, which builds PlayConfig from the content id alone, this passes the
        // stream id, the value of p_2.b(PlayerAction.RESTART) and PlayMode.Live.
        playbackViewModel.send(
            PlaybackEvent.Play(
                PlayConfig(
                    contentId,
                    streamId,
                    p_2.b(PlayerAction.RESTART),
                    PlayMode.Live
                )
            )
        )
    }

    /**
     * Pattern shared by the video rows. An Empty display hides the row and leaves any listeners
     * set earlier in place. Any other display shows the row, replaces its overview, item and
     * options listeners, and binds the data with the row's title string. Each listener captures
     * this row's VideoType and PlaybackSource, so tracking and navigation agree on which row was
     * used.
     */
    private fun onMostWatched(display: VideoDisplay) {
        binding?.apply {
            if (display is VideoDisplay.Empty) {
                mostWatched.isVisible = false
            } else {
                mostWatched.isVisible = true
                // The tracked event uses the row's source and the videoType the row reports. The
                // navigation event always uses VideoType.MOST_WATCHED, together with the size the
                // row passes in.
                mostWatched.openOverviewListener = { size, videoType ->
                    analyticsViewModel.track(
                        AnalyticsEvents.OpenOverview(
                            PlaybackSource.Row.MostWatched(contentProvider),
                            videoType
                        )
                    )
                    playbackViewModel.send(
                        PlaybackEvent.VideoOverview(
                            VideoType.MOST_WATCHED,
                            contentProvider,
                            size
                        )
                    )
                }
                mostWatched.setItemClickListener { position, item ->
                    playVideo(position, item, PlaybackSource.Row.MostWatched(contentProvider))
                }
                // First asks the activity-scoped OptionsViewModel to show video options for the
                // item at the tap coordinates, tagged with this row's source and the SBS origin.
                // It then tells playback that options were opened, with OptionsOrigin.OPTIONS.
                mostWatched.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showVideoOptions(
                        coordinates,
                        item,
                        playbackSource = PlaybackSource.Row.MostWatched(contentProvider),
                        origin = ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                mostWatched.bindDisplay(
                    display = display,
                    title = getString(Strings.row_mostwatched_title),
                )
            }
        }
    }

    /**
     * Same flow as onMostWatched, but with VideoType.RECENT, the Recent source and the
     * row_new_title string.
     */
    private fun onRecent(display: VideoDisplay) {
        binding?.apply {
            if (display is VideoDisplay.Empty) {
                recent.isVisible = false
            } else {
                recent.isVisible = true
                recent.openOverviewListener = { size, videoType ->
                    analyticsViewModel.track(
                        AnalyticsEvents.OpenOverview(
                            PlaybackSource.Row.Recent(contentProvider),
                            videoType
                        )
                    )
                    playbackViewModel.send(
                        PlaybackEvent.VideoOverview(
                            VideoType.RECENT,
                            contentProvider,
                            size
                        )
                    )
                }
                recent.setItemClickListener { position, item ->
                    playVideo(position, item, PlaybackSource.Row.Recent(contentProvider))
                }
                recent.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showVideoOptions(
                        coordinates,
                        item,
                        playbackSource = PlaybackSource.Row.Recent(contentProvider),
                        origin = ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                recent.bindDisplay(
                    display = display,
                    title = getString(Strings.row_new_title)
                )
            }
        }
    }

    /**
     * Same flow as onMostWatched, but with VideoType.RECOMMENDED, the Recommended source and the
     * row_recommended_title string.
     */
    private fun onRecommended(display: VideoDisplay) {
        binding?.apply {
            if (display is VideoDisplay.Empty) {
                recommended.isVisible = false
            } else {
                recommended.isVisible = true
                recommended.openOverviewListener = { size, videoType ->
                    analyticsViewModel.track(
                        AnalyticsEvents.OpenOverview(
                            PlaybackSource.Row.Recommended(contentProvider),
                            videoType
                        )
                    )
                    playbackViewModel.send(
                        PlaybackEvent.VideoOverview(
                            VideoType.RECOMMENDED,
                            contentProvider,
                            size
                        )
                    )
                }
                recommended.setItemClickListener { position, item ->
                    playVideo(position, item, PlaybackSource.Row.Recommended(contentProvider))
                }
                recommended.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showVideoOptions(
                        coordinates,
                        item,
                        playbackSource = PlaybackSource.Row.Recommended(contentProvider),
                        origin = ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                recommended.bindDisplay(
                    display = display,
                    title = getString(Strings.row_recommended_title)
                )
            }
        }
    }

    /**
     * Only a Success display leads anywhere, and its intent is started as given. Every other
     * DynamicLinkDisplay state is ignored, so a failed link produces no visible reaction here.
     */
    private fun onShare(linkDisplay: DynamicLinkDisplay) {
        when (linkDisplay) {
            is DynamicLinkDisplay.Success -> {
                val shareIntent = linkDisplay.intent
                startActivity(shareIntent)
            }

            else -> {}
        }
    }

    /**
     * Same flow as onMostWatched, but with VideoType.TRENDING_MOVIES, the TrendingMovies source
     * and the row_trending_films_title string.
     */
    private fun onTrendingMovies(display: VideoDisplay) {
        binding?.apply {
            if (display is VideoDisplay.Empty) {
                trendingMovies.isVisible = false
            } else {
                trendingMovies.isVisible = true
                trendingMovies.openOverviewListener = { size, videoType ->
                    analyticsViewModel.track(
                        AnalyticsEvents.OpenOverview(
                            PlaybackSource.Row.TrendingMovies(contentProvider),
                            videoType
                        )
                    )
                    playbackViewModel.send(
                        PlaybackEvent.VideoOverview(
                            VideoType.TRENDING_MOVIES,
                            contentProvider,
                            size
                        )
                    )
                }
                trendingMovies.setItemClickListener { position, item ->
                    playVideo(position, item, PlaybackSource.Row.TrendingMovies(contentProvider))
                }
                trendingMovies.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showVideoOptions(
                        coordinates,
                        item,
                        playbackSource = PlaybackSource.Row.TrendingMovies(contentProvider),
                        origin = ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                trendingMovies.bindDisplay(
                    display = display,
                    title = getString(Strings.row_trending_films_title)
                )
            }
        }
    }

    /**
     * Differs from the video rows in three ways. Opening the overview sends SeriesOverview with no
     * analytics event. Item taps track a Series click and open series detail by id instead of
     * calling playVideo. Options go through showSeriesOptions, with source and origin passed by
     * position.
     */
    private fun onTrendingSeries(display: SeriesDisplay) {
        binding?.apply {
            if (display is SeriesDisplay.Empty) {
                trendingSeries.isVisible = false
            } else {
                trendingSeries.isVisible = true
                trendingSeries.openOverviewListener = { size ->
                    playbackViewModel.send(
                        PlaybackEvent.SeriesOverview(
                            SeriesType.TRENDING_SERIES,
                            contentProvider,
                            size
                        )
                    )
                }
                trendingSeries.setItemClickListener { position, item ->
                    analyticsViewModel.track(
                        AnalyticsEvents.Click.Series(
                            item.title,
                            AnalyticsProperty.Origin(ContentOrigin.ContentProviderSBS.value),
                            AnalyticsProperty.SeriesId(item.id),
                            AnalyticsProperty.Title(item.title),
                            AnalyticsProperty.Position(position),
                            AnalyticsProperty.Source(PlaybackSource.Row.TrendingSeries(contentProvider).value)
                        )
                    )
                    playbackViewModel.send(PlaybackEvent.SeriesDetail(item.id))
                }
                trendingSeries.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showSeriesOptions(
                        coordinates,
                        item,
                        PlaybackSource.Row.TrendingSeries(contentProvider),
                        ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                trendingSeries.bindDisplay(
                    display = display,
                    title = getString(Strings.row_trending_series_title)
                )
            }
        }
    }

    /**
     * Shared by all five video rows. It tracks a Video click carrying the row's source value and
     * the tap position, then requests playback with a PlayConfig built from contentId alone. There
     * is no null check here, unlike onLiveItemClick, so the item's ids and texts are passed on as
     * they are.
     */
    private fun playVideo(position: Int, item: VideoModel, source: PlaybackSource) {
        analyticsViewModel.track(
            AnalyticsEvents.Click.Video(
                item.title,
                item.subtitle,
                AnalyticsProperty.Origin(ContentOrigin.ContentProviderSBS.value),
                AnalyticsProperty.ContentId(item.contentId),
                AnalyticsProperty.SeriesId(item.seriesId),
                AnalyticsProperty.Title(item.title),
                AnalyticsProperty.Subtitle(item.subtitle),
                AnalyticsProperty.Provider(contentProvider.key),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.Source(source.value)
            )
        )
        playbackViewModel.send(
            PlaybackEvent.Play(
                PlayConfig(item.contentId)
            )
        )
    }

    /**
     * Same flow as onMostWatched, but with VideoType.WATCH_IN_ADVANCE, the WatchInAdvance source
     * and the row_watchinadvance_title string.
     */
    private fun onWatchInAdvance(display: VideoDisplay) {
        binding?.apply {
            if (display is VideoDisplay.Empty) {
                watchInAdvance.isVisible = false
            } else {
                watchInAdvance.isVisible = true
                watchInAdvance.openOverviewListener = { size, videoType ->
                    analyticsViewModel.track(
                        AnalyticsEvents.OpenOverview(
                            PlaybackSource.Row.WatchInAdvance(contentProvider),
                            videoType
                        )
                    )
                    playbackViewModel.send(
                        PlaybackEvent.VideoOverview(
                            VideoType.WATCH_IN_ADVANCE,
                            contentProvider,
                            size
                        )
                    )
                }
                watchInAdvance.setItemClickListener { position, item ->
                    playVideo(position, item, PlaybackSource.Row.WatchInAdvance(contentProvider))
                }
                watchInAdvance.setOptionsClickListener { coordinates, item ->
                    browseViewModel.showVideoOptions(
                        coordinates,
                        item,
                        playbackSource = PlaybackSource.Row.WatchInAdvance(contentProvider),
                        origin = ContentOrigin.ContentProviderSBS
                    )
                    playbackViewModel.send(
                        PlaybackEvent.Options(
                            OptionsOrigin.OPTIONS
                        )
                    )
                }
                watchInAdvance.bindDisplay(
                    display = display,
                    title = getString(Strings.row_watchinadvance_title)
                )
            }
        }
    }

    /**
     * Must run after the view exists, because viewLifecycleOwner is only available while the
     * fragment has a view. Each SbsViewModel stream feeds the matching row handler. videoToShare
     * and seriesToShare both feed createDynamicLink, whose result arrives on dynamicLink and ends
     * in onShare.
     */
    private fun observeViewModels() {
        liveViewModel.live.observeValue(viewLifecycleOwner, ::onLive)
        liveViewModel.mostWatched.observeValue(viewLifecycleOwner, ::onMostWatched)
        liveViewModel.recommended.observeValue(viewLifecycleOwner, ::onRecommended)
        liveViewModel.watchInAdvance.observeValue(viewLifecycleOwner, ::onWatchInAdvance)
        liveViewModel.trendingSeries.observeValue(viewLifecycleOwner, ::onTrendingSeries)
        liveViewModel.trendingMovies.observeValue(viewLifecycleOwner, ::onTrendingMovies)
        liveViewModel.recent.observeValue(viewLifecycleOwner, ::onRecent)
        ixriLinViewModel.chromecastAvailable.observeValue(viewLifecycleOwner, ::initChromecast)
        browseViewModel.videoToShare.observeValue(viewLifecycleOwner, shareViewModel::createDynamicLink)
        browseViewModel.seriesToShare.observeValue(viewLifecycleOwner, shareViewModel::createDynamicLink)
        shareViewModel.dynamicLink.observeValue(viewLifecycleOwner, ::onShare)
    }

    /**
     * The SbsViewModel is told before the fragment's own pause work, and onResume tells it after
     * super. Together the two calls bracket each period in which the fragment is resumed.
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
     * The cast button first gets the current availability synchronously, before its observer is
     * attached. All observers are registered before load, so the rows are already wired when load
     * produces results, and the screen view is tracked last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBackButton()
        initChromecast(ixriLinViewModel.isChromecastAvailable())
        observeViewModels()
        // Loads for the fixed companion provider. Because onResume follows onViewCreated, the
        // SbsViewModel receives load and then onResume when the fragment first appears.
        liveViewModel.load(contentProvider)
        analyticsViewModel.trackScreen(Screen.Participant.Sbs)
    }

    companion object {

        /**
         * Single provider for the whole screen. load, every Provider and Source analytics
         * property, and every overview event read this value, so changing it retargets all of them
         * together.
         */
        private val contentProvider = ContentProvider.TALPA
    }
}
