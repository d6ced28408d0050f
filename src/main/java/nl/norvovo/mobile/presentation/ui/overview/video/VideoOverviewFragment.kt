/*
 * Shows a paginated list of videos for the type and provider given in the navigation arguments,
 * with a cast button, back navigation, per-item options and sharing. Every view model comes from a
 * BroomInjector component through a one-off factory; some are scoped to this fragment and the
 * others to the host activity, so those are shared with other screens. onViewCreated wires the
 * view, registers observers and then starts the first load. OverviewViewModel display states go to
 * VideoRowController, and scrolling near the end asks that model for more pages. Item clicks feed
 * analytics and playback events, and share requests pass from OptionsViewModel through
 * ShareViewModel to an activity intent.
 */
package nl.norvovo.mobile.presentation.ui.overview.video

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
import analytics.AnalyticsEvents
import analytics.ContentOrigin
import analytics.ContentRow
import args.OverviewArgs
import app.analytics5.AnalyticsViewModel
import continuewatching.ContinueWatchingViewModel
import decoration.SpacingItemDecoration
import events.PlaybackEvent
import extensions.observe
import app.extensions2.viewBinding
import home.DynamicHomeViewModel
import component.BroomInjector
import loading.LoadType
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentVideoOverviewBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.mobile.presentation.ui.video.model.VideoDisplay
import nl.norvovo.mobile.presentation.ui.video.model.VideoModel
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.shared.presentation.ui.video.model.VideoType
import notification.Notification
import options.OptionsViewModel
import origin.OptionsOrigin
import overview.OverviewViewModel
import playback.PlaybackViewModel
import scroll.EndlessScrollListener
import section.SectionViewModel
import sections.SectionType
import share.ShareViewModel

/**
 * Inflates fragment_video_overview through the Fragment constructor, so no onCreateView override
 * is needed; binding is read lazily from the created view.
 */
class VideoOverviewFragment : Fragment(R.layout.fragment_video_overview) {

    private val navArgs by navArgs<OverviewArgs>()

    private val binding by viewBinding(FragmentVideoOverviewBinding::bind)

    /**
     * Fragment-scoped and created on first access; the factory ignores modelClass and always
     * returns the component's overviewViewModel, and ViewModelProvider only calls it when the
     * store has no instance yet. If componentProvider() returns null, error() throws
     * IllegalStateException.
     */
    private val pageViewModel: OverviewViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                this@VideoOverviewFragment,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().overviewViewModel() as T
                    }
                }
            ).get(OverviewViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for
     * ContinueWatchingViewModel through that activity's store gets this instance.
     */
    private val castViewModel: ContinueWatchingViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().aboutViewModel() as T
                    }
                }
            ).get(ContinueWatchingViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped like the one above; showOptions and the options events observed below go
     * through this shared instance.
     */
    private val videoViewModel: OptionsViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().createOptionsViewModel() as T
                    }
                }
            ).get(OptionsViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped; play and options events are sent here.
     */
    private val dynamicLinkViewModel: PlaybackViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().playbackViewModel() as T
                    }
                }
            ).get(PlaybackViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped; only told the section type after a continue-watching refresh.
     */
    private val continueWatchingViewModel: SectionViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().sectionViewModel() as T
                    }
                }
            ).get(SectionViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Activity-scoped; also only touched by onContinueWatchingRefreshed.
     */
    private val favoritesViewModel: DynamicHomeViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().dynamicHomeViewModel() as T
                    }
                }
            ).get(DynamicHomeViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Fragment-scoped; used for analytics tracking, playback-source lookup and row loading.
     */
    private val playbackViewModel: AnalyticsViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                this@VideoOverviewFragment,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().analyticsViewModel() as T
                    }
                }
            ).get(AnalyticsViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Fragment-scoped; turns dynamic link requests into share intents.
     */
    private val shareViewModel: ShareViewModel by lazy {
        BroomInjector.componentProvider()?.run {
            ViewModelProvider(
                this@VideoOverviewFragment,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return get().shareViewModel() as T
                    }
                }
            ).get(ShareViewModel::class.java)
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Created with the fragment instance, not the view, so it outlives view recreation; the
     * adapter is reattached to each new RecyclerView.
     */
    private val videoRowController = VideoRowController()
    /**
     * Keeps the build listener to one per fragment instance, even though onViewCreated runs again
     * after each view recreation.
     */
    private var modelBuildListenerAdded = false
    /**
     * NO_POSITION (-1) means nothing to restore until a content display supplies a position.
     */
    private var scrollPosition = RecyclerView.NO_POSITION

    /**
     * The default argument calls isCastAvailable() at call time for the first setup; the
     * castAvailable observer passes the emitted value instead.
     */
    private fun initChromecast(visible: Boolean = castViewModel.isCastAvailable()) {
        binding?.castButton?.setVisible(visible)
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setupItemListeners() {
        videoRowController.setOptionsClickListener { coordinates, videoModel ->
            onVideoOptionsClicked(coordinates, videoModel)
        }
        videoRowController.setItemClickListener { position, videoModel ->
            onOpenPlayer(position, videoModel)
        }
    }

    private fun setupRecyclerView() {
        // Returns silently when the view binding is not available.
        val binding = binding ?: return

        binding.epoxyRecyclerView.adapter = videoRowController.adapter

        if (!modelBuildListenerAdded) {
            modelBuildListenerAdded = true
            // Reads binding when the callback fires rather than capturing it, because a binding
            // from an earlier view would be stale.
            videoRowController.addModelBuildListener {
                this@VideoOverviewFragment.binding?.let { restoreScrollPosition(it) }
            }
        }
    }

    private fun restoreScrollPosition(binding: FragmentVideoOverviewBinding) {
        // Requires a LinearLayoutManager; a different manager would make this cast throw
        // ClassCastException.
        val layoutManager = binding.epoxyRecyclerView.layoutManager as LinearLayoutManager
        // Offset 0 puts the item at the top edge, so scrollPosition 12 shows item 12 first; -1
        // skips the restore.
        if (scrollPosition >= 0) layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
    }

    private fun setupPaginationScroll() {
        val binding = binding ?: return

        // Adds a fresh listener to each new RecyclerView, since onViewCreated runs this once per
        // view.
        binding.epoxyRecyclerView.run {
            addOnScrollListener(object :
                EndlessScrollListener(layoutManager as LinearLayoutManager) {
                override fun onLoadMore() {
                    // Pagination loads pass no pageId, unlike the initial skeleton load.
                    pageViewModel.load(
                        navArgs.type, navArgs.provider, LoadType.PAGINATION
                    )
                }
            })
        }
    }

    private fun onContinueWatchingRefreshed(id: String) {
        // The id comes from OptionsViewModel; after refreshing the list, both section view models
        // are switched to CONTINUE_WATCHING.
        pageViewModel.refresh(id)
        continueWatchingViewModel.setSectionType(SectionType.CONTINUE_WATCHING)
        favoritesViewModel.setSection(SectionType.CONTINUE_WATCHING)
    }

    private fun onOpenPlayer(position: Int, videoModel: VideoModel) {
        // Position is the index reported by the controller's click listener; Source is null when
        // playbackSource returns null.
        playbackViewModel.trackEvent(
            AnalyticsEvents.Play.Started(
                videoModel.title,
                videoModel.subtitle,
                AnalyticsEvents.Property.Origin(ContentOrigin.CONTENT_OVERVIEW.key),
                AnalyticsEvents.Property.Id(videoModel.id),
                AnalyticsEvents.Property.Type(videoModel.type),
                AnalyticsEvents.Property.Title(videoModel.title),
                AnalyticsEvents.Property.Subtitle(videoModel.subtitle),
                AnalyticsEvents.Property.Provider(navArgs.provider.id),
                AnalyticsEvents.Property.Position(position),
                AnalyticsEvents.Property.Source(
                    playbackViewModel.playbackSource(navArgs.type, navArgs.provider)?.value
                )
            )
        )
        // Tracking is sent before the play event, so the analytics call runs even if handling the
        // play event moves away from this screen.
        dynamicLinkViewModel.onEvent(PlaybackEvent.Play(PlayConfig(videoModel.id)))
    }

    private fun onPaginationLoading(visible: Boolean) {
        // GONE rather than INVISIBLE, so the spinner takes no space when hidden.
        binding?.loadingSpinner?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onShare(it: DynamicLinkDisplay) {
        // Other DynamicLinkDisplay variants are ignored here.
        if (it is DynamicLinkDisplay.ShareIntent) {
            startActivity(it.intent)
        }
    }

    private fun onVideoData(it: VideoDisplay) {
        // Cached and content displays take different paths: only content updates scrollPosition
        // and counts items from the display itself.
        when (it) {
            is VideoDisplay.CachedVideoDisplay -> {
                showVideoCards(it)
            }
            is VideoDisplay.ErrorVideoDisplay -> showError(it.notification)
            is VideoDisplay.ContentVideoDisplay -> showVideoList(it)
        }
    }

    private fun onVideoOptionsClicked(coordinates: Coordinates, videoModel: VideoModel) {
        // isContinueWatching is true only for the CONTINUE_WATCHING type, whatever the provider.
        videoViewModel.showOptions(
            coordinates,
            videoModel,
            isContinueWatching = navArgs.type == VideoType.CONTINUE_WATCHING,
            playbackSource = playbackViewModel.playbackSource(navArgs.type, navArgs.provider),
            origin = ContentOrigin.CONTENT_OVERVIEW
        )
        dynamicLinkViewModel.onEvent(PlaybackEvent.Options(OptionsOrigin.OPTIONS))
    }

    private fun observeViewModels() {
        // Every observer is bound to viewLifecycleOwner, not the fragment, so the registrations
        // are tied to the view that exists when this runs.
        with(pageViewModel) {
            observe(pageState, viewLifecycleOwner, ::onPaginationLoading)
            observe(displayState, viewLifecycleOwner, ::onVideoData)
        }
        observe(castViewModel.castAvailable, viewLifecycleOwner, ::initChromecast)
        with(videoViewModel) {
            observe(continueWatchingRefreshed, viewLifecycleOwner, ::onContinueWatchingRefreshed)
            // Requests go straight to createDynamicLink; the result comes back through
            // shareIntents and onShare.
            observe(dynamicLinkRequests, viewLifecycleOwner, shareViewModel::createDynamicLink)
        }
        with(shareViewModel) {
            observe(shareIntents, viewLifecycleOwner, ::onShare)
        }
    }

    private fun bindTitle() {
        // A title argument wins; otherwise the type's string resource is used.
        binding?.title?.text = navArgs.title ?: requireContext().getString(navArgs.type.title)
    }

    /**
     * Picks the analytics row to load; for example provider ALL with MOVIES gives
     * ContentRow.Movies, and any combination that matches no branch gives null, so nothing is
     * loaded.
     */
    private fun loadRows() {
        val row: ContentRow? = when (navArgs.provider) {
            ContentProvider.ALL -> {
                when (navArgs.type) {
                    VideoType.TRENDING -> ContentRow.Trending
                    VideoType.WATCH_IN_ADVANCE -> ContentRow.WatchInAdvance
                    VideoType.RECOMMENDED -> ContentRow.Recommended
                    VideoType.MOVIES -> ContentRow.Movies
                    VideoType.WATCHLIST -> ContentRow.Watchlist
                    VideoType.CONTINUE_WATCHING -> ContentRow.ContinueWatching
                    VideoType.EXPIRING -> ContentRow.Expiring
                    VideoType.RECENT -> ContentRow.Trending
                    VideoType.TRENDING_MOVIES -> ContentRow.Trending
                    else -> null
                }
            }
            else -> {
                // Provider-specific rows are selected by the video type's ordinal
                when (navArgs.type.ordinal) {
                    // These cases depend on VideoType's declaration order, so reordering that enum
                    // changes which provider row is loaded.
                    1 -> ContentRow.ByProvider.Channels(navArgs.provider)
                    3 -> ContentRow.ByProvider.Latest(navArgs.provider)
                    6 -> ContentRow.ByProvider.Popular(navArgs.provider)
                    7 -> ContentRow.ByProvider.Seasons(navArgs.provider)
                    2 -> ContentRow.ByProvider.Episodes(navArgs.provider)
                    else -> null
                }
            }
        }
        if (row != null) playbackViewModel.loadRow(row)
    }

    private fun showVideoList(display: VideoDisplay.ContentVideoDisplay) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            // Set before setData so the model build listener, which runs after the controller
            // builds, restores this position.
            scrollPosition = display.scrollPosition
            videoRowController.setData(display)
            // Spacing is counted from the display's own items.
            setupSpacing(display.items.size)
        }
    }

    private fun showError(notification: Notification) {
        binding?.apply {
            errorView.isVisible = true
            epoxyRecyclerView.isVisible = false
            errorView.setNotification(notification)
        }
    }

    private fun showVideoCards(display: VideoDisplay.CachedVideoDisplay) {
        binding?.run {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            // Reassigns the adapter before the data is set.
            epoxyRecyclerView.adapter = videoRowController.adapter
            videoRowController.setData(display)
            // Here the count comes from the adapter after setData, not from the display.
            setupSpacing(videoRowController.adapter.itemCount)
        }
    }

    private fun setupSpacing(count: Int) {
        val binding = binding ?: return
        // Removes every existing decoration first so repeated displays do not stack spacing; the
        // new decoration is built for the current count.
        while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
            binding.epoxyRecyclerView.removeItemDecorationAt(0)
        }
        binding.epoxyRecyclerView.addItemDecoration(
            SpacingItemDecoration(resources, count)
        )
    }

    /**
     * Listeners and the adapter are set up before observers are registered, and observers before
     * the loads start, so the first display state finds a ready RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        setupItemListeners()
        setupBackButton()
        setupRecyclerView()
        setupPaginationScroll()
        initChromecast()
        observeViewModels()
        loadRows()
        // The first load uses SKELETON and the optional pageId; later pages come from the scroll
        // listener with PAGINATION.
        pageViewModel.load(
            navArgs.type, navArgs.provider, LoadType.SKELETON, navArgs.pageId
        )
    }
}
