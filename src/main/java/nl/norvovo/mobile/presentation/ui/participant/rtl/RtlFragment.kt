/*
 * Shows one content provider's page (the fixed `provider`, `ContentProvider.RTL`): a live row plus
 * several video rows and a series row, each filled from its own stream on `liveViewModel`.
 * `onViewCreated` wires the back and cast buttons, subscribes every row handler, then asks
 * `liveViewModel` to load the provider and records the screen view. Each row handler either hides
 * its row on an Empty display or installs click listeners. Those listeners first send an analytics
 * event through `contentViewModel`, then send a navigation or dialog event through the
 * activity-scoped `playbackViewModel`. Sharing runs from `optionsViewModel` through
 * `shareViewModel` back to `onShare`. Pause and resume are forwarded to `liveViewModel`.
 */
package nl.norvovo.mobile.presentation.ui.participant.rtl

import analytics.AnalyticsEvents
import analytics.AnalyticsProperty
import analytics.AnalyticsScreen
import analytics.ContentOrigin
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cast.CastViewModel
import content.ContentViewModel
import component.BroomInjector
import dialog.DialogType
import events.PlaybackEvent
import extensions.observeWith
import app.extensions2.viewBinding
import live.LiveViewModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentRtlBinding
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
import analytics.PlaybackSource as ScreenOrigin
import playback.PlaybackViewModel
import player.PlayFeature
import player.PlayMode
import share.ShareViewModel

class RtlFragment : Fragment(R.layout.fragment_rtl) {

    /**
     * Nullable binding; every use goes through `?.`, so a handler that runs while no view binding
     * is available does nothing instead of throwing.
     */
    private val binding: FragmentRtlBinding? by viewBinding(FragmentRtlBinding::bind)

    /**
     * Fragment-scoped, built on first use. It throws IllegalStateException if
     * `BroomInjector.component()` returns null. The factory ignores `modelClass` and always
     * returns `liveViewModel()` cast to T. ViewModelProvider only calls the factory when its store
     * holds no instance, so recreated views reuse the same view model.
     */
    private val liveViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().liveViewModel() as T
                }
            },
        ).get(LiveViewModel::class.java)
    }

    /**
     * Although named for continue-watching, this holds a `CastViewModel`. It is scoped to the
     * activity through `requireActivity()`, so it is shared with other fragments of that activity,
     * and first access before the fragment is attached throws.
     */
    private val continueWatchingViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().castViewModel() as T
                }
            },
        ).get(CastViewModel::class.java)
    }

    /**
     * Activity-scoped, so the options dialog opened through `DialogType.OPTIONS` elsewhere in the
     * activity can read the state set by `showVideoOptions`/`showSeriesOptions` here.
     */
    private val optionsViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().optionsViewModel() as T
                }
            },
        ).get(OptionsViewModel::class.java)
    }

    /**
     * Activity-scoped; every play, overview, detail and dialog request from this screen is sent as
     * a `PlaybackEvent` through this one instance.
     */
    private val playbackViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().playbackViewModel() as T
                }
            },
        ).get(PlaybackViewModel::class.java)
    }

    /**
     * Fragment-scoped; used only for analytics, through `track` and `trackScreen`.
     */
    private val contentViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().contentViewModel() as T
                }
            },
        ).get(ContentViewModel::class.java)
    }

    /**
     * Fragment-scoped; receives share requests from `optionsViewModel` and emits the result
     * consumed by `onShare`.
     */
    private val shareViewModel by lazy {
        val component = BroomInjector.component()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.get().shareViewModel() as T
                }
            },
        ).get(ShareViewModel::class.java)
    }

    /**
     * Runs once with the current `isCastAvailable` value when the view is created, then again on
     * every `castAvailability` emission.
     */
    private fun initChromecast(inactive: Boolean) {
        binding?.castButton?.setup(inactive)
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener { this.findNavController().x() }
    }

    /**
     * Listeners are reinstalled on every emission before `setData`, so the row never shows data
     * without working click and retry handling.
     */
    private fun onLive(display: LiveDisplay) {
        binding?.live?.apply {
            setItemClickListener(::onLiveItemClick)
            setRetryListener { liveViewModel.onLiveRetryClicked() }
            setData(display)
        }
    }

    /**
     * If either `streamId` or `channelId` is null, the click returns without tracking or playing.
     * A null title is sent as an empty string in both the event name and the Title property.
     */
    private fun onLiveItemClick(position: Int, model: LiveModel) {
        val streamId = model.streamId ?: return
        val channelId = model.channelId ?: return
        contentViewModel.track(
            AnalyticsEvents.ItemClick.Live(
                model.title ?: "",
                AnalyticsProperty.Source(ContentOrigin.ContentProviderRTL.value),
                AnalyticsProperty.StreamId(streamId),
                AnalyticsProperty.ChannelId(channelId),
                AnalyticsProperty.Title(model.title ?: ""),
                AnalyticsProperty.Channel(model.channel),
                AnalyticsProperty.ProviderId(provider.id),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.OpenOrigin(ScreenOrigin.Provider.Live(provider).value),
                AnalyticsProperty.LiveInfo(model.liveInfo),
            ),
        )
        // Unlike video clicks, live playback passes the channel and `PlayMode.Live` as well as the
        // stream id.
        playbackViewModel.navigate(
            PlaybackEvent.Play(PlayConfig(streamId, channelId, gc.p_2.b(PlayFeature.RESTART), PlayMode.Live)),
        )
    }

    /**
     * On Empty the row is only hidden, and listeners from an earlier non-empty emission stay in
     * place. The expression body returns the view or null, but the observer does not use it.
     */
    private fun onMostWatched(display: VideoDisplay) = binding?.mostWatched?.apply {
        if (display is VideoDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            // Overview opening is tracked with the row's origin and the type reported by the row,
            // then navigates with `VideoType.MOST_WATCHED`, this provider and the position.
            openOverviewListener = { position, type ->
                contentViewModel.track(AnalyticsEvents.OverviewOpened(ScreenOrigin.Provider.MostWatched(provider), type))
                playbackViewModel.navigate(PlaybackEvent.VideoOverview(VideoType.MOST_WATCHED, provider, position))
            }
            setItemClickListener { index, model -> onVideoItemClick(index, model, ScreenOrigin.Provider.MostWatched(provider)) }
            // The options are set on `optionsViewModel` before the dialog event is sent, so the
            // dialog opens with this model already selected.
            setOptionsClickListener { coords, model ->
                optionsViewModel.showVideoOptions(
                    coords,
                    model,
                    origin = ScreenOrigin.Provider.MostWatched(provider),
                    contentOrigin = ContentOrigin.ContentProviderRTL,
                )
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_mostwatched_title))
        }
    }

    /**
     * Same pattern as `onMostWatched`, but for the row titled by `row_new_title`, with
     * `VideoType.RECENT` and the Recent origin.
     */
    private fun onRecent(display: VideoDisplay) = binding?.recent?.apply {
        if (display is VideoDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            openOverviewListener = { position, type ->
                contentViewModel.track(AnalyticsEvents.OverviewOpened(ScreenOrigin.Provider.Recent(provider), type))
                playbackViewModel.navigate(PlaybackEvent.VideoOverview(VideoType.RECENT, provider, position))
            }
            setItemClickListener { index, model ->
                onVideoItemClick(index, model, ScreenOrigin.Provider.Recent(provider))
            }
            setOptionsClickListener { coords, model ->
                optionsViewModel.showVideoOptions(
                    coords,
                    model,
                    origin = ScreenOrigin.Provider.Recent(provider),
                    contentOrigin = ContentOrigin.ContentProviderRTL,
                )
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_new_title))
        }
    }

    /**
     * Same pattern, with `VideoType.RECOMMENDED` and the Recommended origin for tracking, overview
     * navigation and options.
     */
    private fun onRecommended(display: VideoDisplay) = binding?.recommended?.apply {
        if (display is VideoDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            openOverviewListener = { position, type ->
                contentViewModel.track(AnalyticsEvents.OverviewOpened(ScreenOrigin.Provider.Recommended(provider), type))
                playbackViewModel.navigate(PlaybackEvent.VideoOverview(VideoType.RECOMMENDED, provider, position))
            }
            setItemClickListener { index, model -> onVideoItemClick(index, model, ScreenOrigin.Provider.Recommended(provider)) }
            setOptionsClickListener { coords, model ->
                optionsViewModel.showVideoOptions(
                    coords,
                    model,
                    origin = ScreenOrigin.Provider.Recommended(provider),
                    contentOrigin = ContentOrigin.ContentProviderRTL,
                )
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_recommended_title))
        }
    }

    /**
     * Only a `ShareIntent` result starts an activity; any other `DynamicLinkDisplay` variant is
     * ignored here.
     */
    private fun onShare(display: DynamicLinkDisplay) {
        if (display is DynamicLinkDisplay.ShareIntent) startActivity(display.intent)
    }

    /**
     * Same pattern as the other video rows, with `VideoType.TRENDING_MOVIES` and the
     * TrendingMovies origin.
     */
    private fun onTrendingMovies(display: VideoDisplay) = binding?.trendingMovies?.apply {
        if (display is VideoDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            openOverviewListener = { position, type ->
                contentViewModel.track(AnalyticsEvents.OverviewOpened(ScreenOrigin.Provider.TrendingMovies(provider), type))
                playbackViewModel.navigate(PlaybackEvent.VideoOverview(VideoType.TRENDING_MOVIES, provider, position))
            }
            setItemClickListener { index, model ->
                onVideoItemClick(index, model, ScreenOrigin.Provider.TrendingMovies(provider))
            }
            setOptionsClickListener { coords, model ->
                optionsViewModel.showVideoOptions(
                    coords,
                    model,
                    origin = ScreenOrigin.Provider.TrendingMovies(provider),
                    contentOrigin = ContentOrigin.ContentProviderRTL,
                )
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_trending_films_title))
        }
    }

    /**
     * The series row differs from the video rows. Its overview listener gets only a position and
     * sends no analytics, and an item click opens the series detail instead of starting playback.
     */
    private fun onTrendingSeries(display: SeriesDisplay) = binding?.trendingSeries?.apply {
        if (display is SeriesDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            openOverviewListener = { position ->
                playbackViewModel.navigate(PlaybackEvent.SeriesOverview(SeriesType.TRENDING_SERIES, provider, position))
            }
            setItemClickListener { index, model ->
                contentViewModel.track(
                    model.title.let {
                        AnalyticsEvents.ItemClick.Series(
                            it,
                            AnalyticsProperty.Source(ContentOrigin.ContentProviderRTL.value),
                            AnalyticsProperty.ContentId(model.id),
                            AnalyticsProperty.Title(it),
                            AnalyticsProperty.Position(index),
                            AnalyticsProperty.OpenOrigin(ScreenOrigin.Provider.TrendingSeries(provider).value),
                        )
                    },
                )
                playbackViewModel.navigate(PlaybackEvent.SeriesDetail(model.id))
            }
            // Passes origin and content origin positionally, unlike the named arguments used by
            // the video rows' `showVideoOptions`.
            setOptionsClickListener { coords, model ->
                optionsViewModel.showSeriesOptions(coords, model, ScreenOrigin.Provider.TrendingSeries(provider), ContentOrigin.ContentProviderRTL)
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_trending_series_title))
        }
    }

    /**
     * Shared by all five video rows; only `source` differs between them, and it ends up in
     * OpenOrigin. For example, a click on index 2 of the recent row tracks Position(2) with the
     * Recent origin, then plays `model.streamId`.
     */
    private fun onVideoItemClick(index: Int, model: VideoModel, source: ScreenOrigin) {
        contentViewModel.track(
            AnalyticsEvents.ItemClick.Video(
                model.title,
                model.contentType,
                AnalyticsProperty.Source(ContentOrigin.ContentProviderRTL.value),
                AnalyticsProperty.StreamId(model.streamId),
                AnalyticsProperty.ContentId(model.contentId),
                AnalyticsProperty.Title(model.title),
                AnalyticsProperty.ContentType(model.contentType),
                AnalyticsProperty.ProviderId(provider.id),
                AnalyticsProperty.Position(index),
                AnalyticsProperty.OpenOrigin(source.value),
            ),
        )
        // Playback is requested with the stream id alone, after the click has been tracked.
        playbackViewModel.navigate(PlaybackEvent.Play(PlayConfig(model.streamId)))
    }

    /**
     * Same pattern as the other video rows, with `VideoType.WATCH_IN_ADVANCE` and the
     * WatchInAdvance origin.
     */
    private fun onWatchInAdvance(display: VideoDisplay) = binding?.watchInAdvance?.apply {
        if (display is VideoDisplay.Empty) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            openOverviewListener = { position, type ->
                contentViewModel.track(AnalyticsEvents.OverviewOpened(ScreenOrigin.Provider.WatchInAdvance(provider), type))
                playbackViewModel.navigate(PlaybackEvent.VideoOverview(VideoType.WATCH_IN_ADVANCE, provider, position))
            }
            setItemClickListener { index, model ->
                onVideoItemClick(index, model, ScreenOrigin.Provider.WatchInAdvance(provider))
            }
            setOptionsClickListener { coords, model ->
                optionsViewModel.showVideoOptions(
                    coords,
                    model,
                    origin = ScreenOrigin.Provider.WatchInAdvance(provider),
                    contentOrigin = ContentOrigin.ContentProviderRTL,
                )
                playbackViewModel.navigate(PlaybackEvent.ShowDialog(DialogType.OPTIONS))
            }
            bindDisplay(display, getString(R.string.row_watchinadvance_title))
        }
    }

    /**
     * `run` makes `viewLifecycleOwner` the receiver, so `this` below is the view's lifecycle
     * owner. `getViewLifecycleOwner` throws when no view exists, so this may only be called from
     * `onViewCreated` onward.
     */
    private fun observeViewModels() = viewLifecycleOwner.run {
        liveViewModel.live.observeWith(this, ::onLive)
        liveViewModel.mostWatched.observeWith(this, ::onMostWatched)
        liveViewModel.recommended.observeWith(this, ::onRecommended)
        liveViewModel.watchInAdvance.observeWith(this, ::onWatchInAdvance)
        liveViewModel.trendingSeries.observeWith(this, ::onTrendingSeries)
        liveViewModel.trendingMovies.observeWith(this, ::onTrendingMovies)
        liveViewModel.recent.observeWith(this, ::onRecent)
        // Keeps the cast button in step with changes after the initial setup done in
        // `onViewCreated`.
        continueWatchingViewModel.castAvailability.observeWith(this, ::initChromecast)
        // Both video and series share requests are routed into the same `createDynamicLink`, and
        // its output comes back through `dynamicLink` to `onShare`.
        optionsViewModel.videoToShare.observeWith(this, shareViewModel::createDynamicLink)
        optionsViewModel.seriesToShare.observeWith(this, shareViewModel::createDynamicLink)
        shareViewModel.dynamicLink.observeWith(this, ::onShare)
    }

    /**
     * `liveViewModel` is paused before the fragment's own pause handling runs.
     */
    override fun onPause() {
        liveViewModel.pause()
        super.onPause()
    }

    /**
     * It is resumed only after `super.onResume()`, mirroring the order in `onPause`.
     */
    override fun onResume() {
        super.onResume()
        liveViewModel.resume()
    }

    /**
     * The cast button is initialised and the handlers are registered before `load(provider)` is
     * called, then the screen view is tracked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        // Gives the cast button its state immediately instead of leaving it unset until the first
        // `castAvailability` emission.
        initChromecast(continueWatchingViewModel.isCastAvailable)
        observeViewModels()
        liveViewModel.load(provider)
        contentViewModel.trackScreen(AnalyticsScreen.Participant.Rtl)
    }

    companion object {
        /**
         * Single provider used by the load call and every analytics and navigation event on this
         * screen; changing it retargets all of them together.
         */
        private val provider = ContentProvider.RTL
    }
}
