/*
 * Shows the watchlist as an Epoxy list of video rows, with paging, filtering, cast, share and
 * playback hooks. On view creation it wires row click handlers into the controller, attaches the
 * adapter and a scroll listener, subscribes to its view models, then requests a skeleton load and
 * starts pagination. Loaded data arrives through videoData and is routed to a content list, a
 * cached list or an error view. Filter changes from three observed sources reset paging and record
 * a section type. Activity-scoped view models are shared with other screens, while the watchlist,
 * pagination, content and share models belong to this fragment alone.
 */
package nl.norvovo.mobile.presentation.ui.overview.watchlist

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.observe
import app.extensions2.viewBinding
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import component.BroomInjector
import ag.ShareViewModel
import bg.DynamicLinkDisplay
import cl.VideoDisplay
import cl.VideoModel
import et.Notification
import et.NotificationStyle
import fh.OptionsOrigin
import gg.ContinueWatchingViewModel
import hh.PlaybackViewModel
import jg.EndlessScrollListener
import jh.PlaybackEvent
import kg.ItemSpacingDecoration
import lh.OptionsViewModel
import nl.norvovo.mobile.presentation.databinding.FragmentWatchlistOverviewBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import qh.OverviewViewModel
import qh.PaginationViewModel
import rg.ListViewModel
import rh.WatchlistOverviewFragmentArgs
import rp.AnalyticsEvents
import rp.ContentOrigin
import rp.TrackingEvent
import analytics.PlaybackSource
import tg.SectionViewModel
import ug.DynamicHomeViewModel
import ut.LoadType
import wf.Layout
import wf.Strings
import xf.ContentViewModel
import yg.SectionType

/**
 * The layout id goes to the Fragment constructor, so the base class inflates the view that
 * onViewCreated receives.
 */
class WatchlistOverviewFragment : Fragment(Layout.fragment_watchlist_overview) {

    /**
     * displayOrderType from these navigation arguments is passed to the skeleton loads at start
     * and on retry, but not to paging loads.
     */
    private val sharedModel by navArgs<WatchlistOverviewFragmentArgs>()

    /**
     * The binding is nullable, and every use goes through a safe call, so view work is skipped
     * whenever it is null.
     */
    private val binding by viewBinding(FragmentWatchlistOverviewBinding::bind)

    /**
     * Each view model below is created lazily on first access, which happens from onViewCreated
     * onward. Its factory ignores the requested class and casts whatever the component builds to
     * T. If the injector has no component provider, that first access throws
     * IllegalStateException. This model is keyed to the fragment, so it is not shared with other
     * screens.
     */
    private val watchlistModel: OverviewViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().overviewViewModel() as T
        }).get(OverviewViewModel::class.java)
    }

    /**
     * Keyed to the activity, so any fragment of that activity asking for this class gets the same
     * instance; the options, playback, section, home and list models below work the same way.
     */
    private val detailModel: ContinueWatchingViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().continueWatchingViewModel() as T
        }).get(ContinueWatchingViewModel::class.java)
    }

    private val overviewModel: OptionsViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().optionsViewModel() as T
        }).get(OptionsViewModel::class.java)
    }

    private val playerModel: PlaybackViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().playbackViewModel() as T
        }).get(PlaybackViewModel::class.java)
    }

    private val sectionModel: SectionViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().sectionViewModel() as T
        }).get(SectionViewModel::class.java)
    }

    private val analyticsModel: DynamicHomeViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().dynamicHomeViewModel() as T
        }).get(DynamicHomeViewModel::class.java)
    }

    private val listModel: ListViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().listViewModel() as T
        }).get(ListViewModel::class.java)
    }

    /**
     * Fragment-scoped, like the watchlist, content and share models; it supplies the counter text
     * and is reset on every filter change.
     */
    private val paginationModel: PaginationViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().paginationViewModel() as T
        }).get(PaginationViewModel::class.java)
    }

    private val eventModel: ContentViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().contentViewModel() as T
        }).get(ContentViewModel::class.java)
    }

    private val dynamicLinkModel: ShareViewModel by lazy {
        val provider = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                provider.get().shareViewModel() as T
        }).get(ShareViewModel::class.java)
    }

    /**
     * The controller is a fragment field and so outlives each view; its adapter is attached again
     * in every onViewCreated.
     */
    private val videoRowController = VideoRowController()

    /**
     * Runs after every model build; a build may finish when the view is gone, in which case
     * binding is null and nothing happens.
     */
    private val modelBuildListener = OnModelBuildFinishedListener { result ->
        binding?.let { scrollToSavedPosition(it, result) }
    }

    /**
     * Holds the position from the latest content data; the initial -1 (NO_POSITION) means no
     * restore.
     */
    private var scrollPosition = RecyclerView.NO_POSITION

    /**
     * Row click handlers are set before the adapter is attached, and observers are registered
     * before the first skeleton load is requested and pagination is started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEpoxyHandlers()
        bindClickListeners()
        setupRecyclerAdapter()
        setupPagination()
        initChromecast()
        observeData()
        watchlistModel.load(
            videoType = VideoType.WATCHLIST,
            contentProvider = ContentProvider.ALL,
            loadType = LoadType.SKELETON,
            order = sharedModel.displayOrderType
        )
        paginationModel.start()
    }

    /**
     * Undoes the registration from setupRecyclerAdapter, so the listener is not left on the
     * longer-lived controller once this view is gone, and the next view can register it afresh.
     */
    override fun onDestroyView() {
        videoRowController.removeModelBuildListener(modelBuildListener)
        super.onDestroyView()
    }

    /**
     * The default reads isCastAvailable once at setup; the castAvailable observer later passes
     * each new value here.
     */
    private fun initChromecast(enabled: Boolean = detailModel.isCastAvailable) {
        binding?.castButton?.enable(enabled)
    }

    private fun bindClickListeners() {
        binding?.let {
            it.backButton.setOnClickListener(::navigateBack)
        }
    }

    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Options clicks deliver the poster coordinates and the video; item clicks deliver the row
     * position and the video.
     */
    private fun setupEpoxyHandlers() {
        videoRowController.apply {
            setOptionsClickListener(
                ::onVideoOptionsClicked
            )
            setItemClickListener(
                ::onOpenPlayer
            )
        }
    }

    private fun setupRecyclerAdapter() {
        binding?.let { binding ->
            binding.epoxyRecyclerView.let { recycler ->
                recycler.adapter = videoRowController.adapter
                videoRowController.addModelBuildListener(modelBuildListener)
            }
        }
    }

    // Restores the saved scroll position once the list models have been built.
    private fun scrollToSavedPosition(binding: FragmentWatchlistOverviewBinding, result: DiffResult) {
        val layoutManager = binding.epoxyRecyclerView.layoutManager as LinearLayoutManager
        // With scrollPosition 4, item 4 is brought to the top with zero offset; -1 skips.
        // Cached-list builds do not update scrollPosition, so they apply the last value set by
        // showVideos again.
        if (scrollPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
        }
    }

    private fun setupPagination() {
        binding?.run {
            // The cast throws if the recycler has no LinearLayoutManager, which the endless scroll
            // listener needs.
            val recyclerLayoutManager = epoxyRecyclerView.layoutManager as LinearLayoutManager
            epoxyRecyclerView.addOnScrollListener(
                object : EndlessScrollListener(recyclerLayoutManager) {
                    // Paging loads use LoadType.PAGINATION and pass no order argument.
                    override fun onLoadMore() {
                        watchlistModel.load(
                            videoType = VideoType.WATCHLIST,
                            contentProvider = ContentProvider.ALL,
                            loadType = LoadType.PAGINATION
                        )
                    }
                }
            )
        }
    }

    private fun onContinueWatchingRefreshed(filter: String) {
        watchlistModel.setFilter(filter)
        // Paging restarts after a filter change, as in onWatchlistChanged.
        paginationModel.reset()
        // The section type is both stored and tracked, here as CONTINUE_WATCHING.
        SectionType.CONTINUE_WATCHING.let { type ->
            sectionModel.setSectionType(type)
            analyticsModel.track(type)
        }
    }

    private fun onOpenPlayer(position: Int, video: VideoModel) {
        // The click is tracked first, with origin CONTENT_OVERVIEW and an empty playback source.
        // Then the activity-scoped player model is asked to play by video id alone.
        eventModel.track(
            TrackingEvent.Content.VideoClicked(
                video.distribution,
                video.index,
                AnalyticsEvents.Origin(ContentOrigin.CONTENT_OVERVIEW.value),
                AnalyticsEvents.ContentId(video.id),
                AnalyticsEvents.Title(video.title),
                AnalyticsEvents.Name(video.distribution),
                AnalyticsEvents.Index(video.index),
                AnalyticsEvents.Position(position),
                AnalyticsEvents.Source(PlaybackSource.EMPTY.value)
            )
        )
        playerModel.onEvent(PlaybackEvent.Play(PlayConfig(videoId = video.id)))
    }

    /**
     * Drives only the pagination spinner; the list and error views are left as they are.
     */
    private fun onPaginationLoading(isVisible: Boolean) {
        binding?.let {
            it.loadingSpinner.isVisible = isVisible
        }
    }

    /**
     * Retry repeats the initial skeleton load, with the same display order from the arguments.
     */
    private fun onRetryClicked() {
        watchlistModel.load(
            videoType = VideoType.WATCHLIST,
            contentProvider = ContentProvider.ALL,
            loadType = LoadType.SKELETON,
            order = sharedModel.displayOrderType
        )
    }

    private fun onShare(link: DynamicLinkDisplay) {
        // Only a ShareIntent starts an activity; any other link display is ignored.
        if (link is DynamicLinkDisplay.ShareIntent) {
            startActivity(link.intent)
        }
    }

    private fun onVideoData(video: VideoDisplay) {
        // Cached data, error and content each get their own view; any other display type changes
        // nothing.
        if (video is VideoDisplay.CachedVideoDisplay) {
            showVideoList(video)
        } else if (video is VideoDisplay.ErrorVideoDisplay) {
            showError()
        } else if (video is VideoDisplay.ContentVideoDisplay) {
            showVideos(video)
        }
    }

    private fun onVideoOptionsClicked(posterCoordinates: Coordinates, video: VideoModel) {
        // The chosen video, poster coordinates, empty source and overview origin go to the
        // activity-scoped options model, then the player model receives an Options event.
        overviewModel.setVideoDetail(
            coordinates = posterCoordinates,
            video = video,
            source = PlaybackSource.EMPTY,
            origin = ContentOrigin.CONTENT_OVERVIEW
        )
        playerModel.onEvent(PlaybackEvent.Options(OptionsOrigin.OPTIONS))
    }

    /**
     * Applies the new filter and restarts paging, then stores and tracks the WATCHLIST section
     * type.
     */
    private fun onWatchlistChanged(filter: String) {
        watchlistModel.setFilter(filter)
        paginationModel.reset()
        SectionType.WATCHLIST.let { type ->
            sectionModel.setSectionType(type)
            analyticsModel.track(type)
        }
    }

    private fun updateItemSpacing(itemCount: Int) {
        binding?.epoxyRecyclerView?.apply {
            // All existing decorations are removed first. Otherwise each data update would stack
            // another spacing decoration; after this only one remains, sized for the given count.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ItemSpacingDecoration(this@WatchlistOverviewFragment.resources, itemCount))
        }
    }

    /**
     * Receives the counter text from the pagination model as is.
     */
    private fun setCounterText(it: String) {
        binding?.counter?.text = it
    }

    /**
     * Observation is bound to viewLifecycleOwner, so each view gets its own subscriptions. The
     * list and options models both send changes to onWatchlistChanged. Series and video share
     * requests both go to createDynamicLink, whose result returns through shareLink to onShare.
     */
    private fun observeData() {
        watchlistModel.run {
            observe(paginationLoading, viewLifecycleOwner, ::onPaginationLoading)
            observe(videoData, viewLifecycleOwner, ::onVideoData)
        }
        detailModel.run {
            observe(castAvailable, viewLifecycleOwner, ::initChromecast)
        }
        paginationModel.run {
            observe(counterText, viewLifecycleOwner, ::setCounterText)
        }
        listModel.run {
            observe(changes, viewLifecycleOwner, ::onWatchlistChanged)
        }
        overviewModel.run {
            observe(changes, viewLifecycleOwner, ::onWatchlistChanged)
            observe(continueWatching, viewLifecycleOwner, ::onContinueWatchingRefreshed)
            observe(seriesShare, viewLifecycleOwner, dynamicLinkModel::createDynamicLink)
            observe(videoShare, viewLifecycleOwner, dynamicLinkModel::createDynamicLink)
        }
        dynamicLinkModel.run {
            observe(shareLink, viewLifecycleOwner, ::onShare)
        }
    }

    /**
     * Content data carries its own scroll position, which is stored before setData so the build
     * listener can restore it. Spacing is sized from videoContent, so three videos give
     * ItemSpacingDecoration a count of 3.
     */
    private fun showVideos(videoData: VideoDisplay.ContentVideoDisplay) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            scrollPosition = videoData.scrollPosition
            videoRowController.setData(videoData)
            updateItemSpacing(videoData.videoContent.size)
        }
    }

    /**
     * The list is hidden and the error view gets a negative notification built from the data error
     * strings. Its action button retries the skeleton load.
     */
    private fun showError() {
        binding?.let {
            it.errorView.isVisible = true
            it.epoxyRecyclerView.isVisible = false
            requireContext().run {
                val title = getString(Strings.error_data_title)
                val description = getString(Strings.error_data_description)
                val data = Notification(title, description, NotificationStyle.NEGATIVE)
                it.errorView.setNotification(data)
                it.errorView.setActionButtonClickListener(::onRetryClicked)
            }
        }
    }

    /**
     * The adapter is attached again before setData, and spacing is sized from the adapter's item
     * count rather than from the cached data.
     */
    private fun showVideoList(videoData: VideoDisplay.CachedVideoDisplay) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            epoxyRecyclerView.adapter = videoRowController.adapter
            videoRowController.setData(videoData)
            updateItemSpacing(videoRowController.adapter.itemCount)
        }
    }
}
