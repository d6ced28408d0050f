/*
 * Runs the search screen. Text typed into the search field goes to the search view model, and its
 * combined display state decides which of the content, spinner, error and no-results views is
 * visible. That state also feeds series tiles and video rows into two Epoxy controllers. Item and
 * options clicks are tracked through the feature view model and become navigation events on the
 * activity-scoped player view model. Items shared from the options view model pass through
 * dynamic-link creation and are started as an intent. View models are resolved lazily on first
 * use, and onViewCreated wires views and adapters before it subscribes to all streams through the
 * view lifecycle owner.
 */
package nl.norvovo.mobile.presentation.ui.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import extensions.KeyboardUtils
import app.extensions2.viewBinding
import extensions.observeWith
import widgets.addSearchTextListener
import notifications.NotificationData
import notifications.NotificationType
import searchmodel.SearchCombinedDisplay
import search.SearchViewModel
import tracking.FeatureViewModel
import sharing.DynamicLinkViewModel
import chromecast.ChromecastViewModel
import player.PlayerViewModel
import options.OptionsViewModel
import seriesmodel.SeriesDisplay
import seriesmodel.SeriesItem
import ae.VideoDisplayState
import ae.VideoItem
import dynamiclink.DynamicLinkDisplay
import component.BroomInjector
import databinding.FragmentSearchBinding
import base.BaseFragment
import base.OnScrollListener
import resources.R
import analytics.AnalyticsEvent
import analytics.AnalyticsProperty
import analytics.PageType
import analytics.AnalyticsScreen
import content.ContentKind
import navigation.NavigationEvent
import dialog.DialogType
import decoration.SeriesItemDecoration
import decoration.VideoItemDecoration
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.tile.SeriesTileController
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * The layout id goes to the base fragment constructor. Every view access below goes through the
 * nullable binding, so a view update is skipped whenever binding yields null.
 */
class SearchFragment : BaseFragment(R.layout.fragment_search) {

    /**
     * This is treated as nullable throughout, and each helper wraps its work in binding?.let.
     */
    private val binding by viewBinding(FragmentSearchBinding::bind)
    /**
     * Scoped to this fragment's ViewModelStore. The factory ignores modelClass and runs only when
     * the store has no instance yet. First access throws IllegalStateException if the injector
     * returns no component provider.
     */
    private val searchViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().searchViewModel() as T
        }).get(SearchViewModel::class.java)
    }
    /**
     * Scoped to the hosting activity, so fragments of the same activity that ask the activity
     * store receive one shared instance. Because of requireActivity(), first access throws if the
     * fragment is not attached.
     */
    private val chromecastViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().chromecastViewModel() as T
        }).get(ChromecastViewModel::class.java)
    }
    /**
     * Activity-scoped. The options click handlers store the chosen item here before opening the
     * dialog. Share requests come back out through its videoToShare and seriesToShare streams.
     */
    private val optionsViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().createOptionsViewModel() as T
        }).get(OptionsViewModel::class.java)
    }
    /**
     * Activity-scoped. In this fragment it serves only as the target for navigation events:
     * player, series detail and options dialog.
     */
    private val playerViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().listPlayerViewModel() as T
        }).get(PlayerViewModel::class.java)
    }
    /**
     * Fragment-scoped. Here it is used only for analytics: the screen view, queries, empty results
     * and item clicks.
     */
    private val suggestionsViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().featureViewModel() as T
        }).get(FeatureViewModel::class.java)
    }
    /**
     * Fragment-scoped. It turns shared items into links and publishes the result that onShare
     * consumes.
     */
    private val dynamicLinkViewModel by lazy {
        val binder = BroomInjector.componentProvider()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                binder.get().dynamicLinkViewModel() as T
        }).get(DynamicLinkViewModel::class.java)
    }

    /**
     * Created with the fragment rather than with its view, so setAdapters attaches their adapters
     * again each time a new view is created.
     */
    private val seriesController = SeriesTileController()
    private val videoController = VideoRowController()

    /**
     * Sets the error notification text and a retry action that calls onRetryClicked on the search
     * view model. Making the error view visible is left to showState, which onCombined runs first.
     */
    private fun showError() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.errorView.setNotification(
                NotificationData(
                    requireContext().getString(R.string.error_data_title),
                    requireContext().getString(R.string.error_data_message),
                    NotificationType.NEGATIVE
                )
            )
            fragmentBinding.errorView.setActionButtonClickListener {
                searchViewModel.onRetryClicked()
            }
        }
    }

    /**
     * Tracks the empty search, then builds the title by appending the quoted query. For example,
     * the query cat gives the resource text followed by a space and 'cat' in single quotes. The
     * lint suppression covers this concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun showNoResults(query: String) {
        AnalyticsEvent.SearchNoResults(query).let { suggestionsViewModel.track(it) }
        binding?.let {
            fragmentBinding ->
            val result = requireContext().getString(R.string.search_results_none_title)
            fragmentBinding.noResultTitle.text =
                "$result '$query'"
        }
    }

    /**
     * For Results, Loading, Error and NoResults, exactly one of content, spinner, error view and
     * no-results view is made visible. Idle hides all four. Any other subtype leaves visibility as
     * it was.
     */
    private fun showState(displayData: SearchCombinedDisplay) {
        binding?.let {
            fragmentBinding ->
            if (displayData is SearchCombinedDisplay.Results) {
                fragmentBinding.content.isVisible = true
                fragmentBinding.noResult.isVisible = false
                fragmentBinding.loadingSpinner.isVisible = false
                fragmentBinding.errorView.isVisible = false
            } else if (displayData is SearchCombinedDisplay.Loading) {
                fragmentBinding.loadingSpinner.isVisible = true
                fragmentBinding.content.isVisible = false
                fragmentBinding.noResult.isVisible = false
                fragmentBinding.errorView.isVisible = false
            } else if (displayData is SearchCombinedDisplay.Error) {
                fragmentBinding.errorView.isVisible = true
                fragmentBinding.loadingSpinner.isVisible = false
                fragmentBinding.content.isVisible = false
                fragmentBinding.noResult.isVisible = false
            } else if (displayData is SearchCombinedDisplay.NoResults) {
                fragmentBinding.noResult.isVisible = true
                fragmentBinding.content.isVisible = false
                fragmentBinding.errorView.isVisible = false
                fragmentBinding.loadingSpinner.isVisible = false
            } else if (displayData is SearchCombinedDisplay.Idle) {
                fragmentBinding.errorView.isVisible = false
                fragmentBinding.noResult.isVisible = false
                fragmentBinding.content.isVisible = false
                fragmentBinding.loadingSpinner.isVisible = false
            }
        }
    }

    private fun hideOverlay() {
        binding?.overlay?.visibility = View.GONE
    }

    /**
     * The flag is negated before it is passed on, so connected=true calls updateCastState(false).
     * castButton is nullable in the binding, so the call is skipped when that view is absent.
     */
    private fun initChromecast(connected: Boolean) {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.castButton?.updateCastState(!connected)
        }
    }

    /**
     * The close button empties the search field, and a tap on the overlay is reported to the
     * search view model.
     */
    private fun bindClickListeners() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.close.setOnClickListener {
                clearSearchText(fragmentBinding, it)
            }
            fragmentBinding.overlay.setOnClickListener { onOverlayClicked(it) }
        }
    }

    private fun clearSearchText(fragmentBinding: FragmentSearchBinding, it: View) {
        fragmentBinding.search.text?.clear()
    }

    private fun onOverlayClicked(it: View) {
        searchViewModel.onOverlayClicked()
    }

    /**
     * Function references are passed to the controllers, which call back with the item's position
     * and model.
     */
    private fun setItemClickListeners() {
        seriesController.setItemClickListener(::onOpenSeriesDetail)
        videoController.setItemClickListener(::onOpenPlayer)
    }

    private fun setAdapters() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.seriesList.adapter = seriesController.adapter
            fragmentBinding.videoList.adapter = videoController.adapter
        }
    }

    /**
     * Focus moving to the root counts as the end of typing: the current query is tracked and the
     * keyboard is hidden. Focus on the search field shows the overlay and keyboard, and losing
     * that focus reverses both.
     */
    private fun setFocusListeners() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.root.setOnFocusChangeListener { view, hasFocus ->
                onRootFocusChanged(fragmentBinding, view, hasFocus)
            }
            fragmentBinding.search.setOnFocusChangeListener { view, hasFocus ->
                onSearchFocusChanged(fragmentBinding, view, hasFocus)
            }
        }
    }

    private fun onRootFocusChanged(fragmentBinding: FragmentSearchBinding, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The string template turns a null Editable into the text null, so a query event is
            // tracked even then.
            suggestionsViewModel.track(AnalyticsEvent.SearchQuery("${fragmentBinding.search.text}"))
            activity?.let { KeyboardUtils.hideKeyboard(it) }
        }
    }

    private fun onSearchFocusChanged(fragmentBinding: FragmentSearchBinding, view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            showOverlay()
            activity?.let { KeyboardUtils.showKeyboard(it, fragmentBinding.search) }
        } else {
            hideOverlay()
            activity?.let { KeyboardUtils.hideKeyboard(it) }
        }
    }

    /**
     * All listeners must be attached before onViewCreated requests focus on the search field, so
     * that the focus listener can show the overlay and keyboard.
     */
    private fun setupViews() {
        // Set up view components
        setItemClickListeners()
        setFocusListeners()
        setupSearchInput()
        bindClickListeners()
        setupScrollListener()
    }

    /**
     * Each end-of-scroll report from the content view calls loadMore. Further rows arrive through
     * moreVideos, and the pagination spinner is driven by paginationLoading.
     */
    private fun setupScrollListener() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.content.setOnScrollChangeListener(object : OnScrollListener() {
                override fun onScrolledToEnd() {
                    searchViewModel.loadMore()
                }
            })
        }
    }

    /**
     * The close button is hidden while the query is empty: an empty string hides it and a single
     * character shows it. Every change, including an empty query, is forwarded to the view model.
     */
    private fun setupSearchInput() {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.search.addSearchTextListener { query ->
                fragmentBinding.close.isGone = query.isEmpty()
                searchViewModel.onQueryChanged(query)
            }
        }
    }

    /**
     * The value reports whether the field had focus. With focus, cancel only clears and unfocuses
     * the field, and the focus listener then hides the overlay. Without focus, cancel leaves the
     * screen by navigating up.
     */
    private fun onCancel(hasFocus: Boolean) {
        if (hasFocus) {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            binding?.let { fragmentBinding ->
                fragmentBinding.search.text?.clear()
                fragmentBinding.search.clearFocus()
            }
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * showState sets visibility first. Then each state that carries data fills its views. Loading
     * and Idle need only the visibility change.
     */
    private fun onCombined(displayData: SearchCombinedDisplay) {
        showState(displayData)
        if (displayData is SearchCombinedDisplay.Results) {
            showResults(displayData)
        } else if (displayData is SearchCombinedDisplay.Error) {
            showError()
        } else if (displayData is SearchCombinedDisplay.NoResults) {
            showNoResults(displayData.query)
        }
    }

    /**
     * setData replaces the controller's data with this list, so the rows show exactly what
     * moreVideos emits. The video decorations are rebuilt afterwards.
     */
    private fun onMoreVideos(videos: List<VideoItem>) {
        binding?.let {
            videoController.setData(VideoDisplayState.Rows(videos, false))
            resetVideoDecorations()
        }
    }

    /**
     * Hides the keyboard and tracks the click with its position, identifiers and titles. It then
     * sends a player navigation event carrying only the video id.
     */
    private fun onOpenPlayer(position: Int, videoModel: VideoItem) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        suggestionsViewModel.track(
            AnalyticsEvent.ItemClick.Video(
                videoModel.title,
                videoModel.subtitle,
                AnalyticsProperty.Page(PageType.SEARCH.key),
                AnalyticsProperty.VideoId(videoModel.id),
                AnalyticsProperty.ContentId(videoModel.contentId),
                AnalyticsProperty.Title(videoModel.title),
                AnalyticsProperty.Subtitle(videoModel.subtitle),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.ContentType(ContentKind.Video.value)
            )
        )
        playerViewModel.navigate(
            NavigationEvent.Player(PlayConfig(videoModel.id))
        )
    }

    /**
     * Same sequence as onOpenPlayer, but the event carries the series id and the series content
     * kind, and it navigates to series detail.
     */
    private fun onOpenSeriesDetail(position: Int, seriesModel: SeriesItem) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        suggestionsViewModel.track(
            AnalyticsEvent.ItemClick.Series(
                seriesModel.title,
                AnalyticsProperty.Page(PageType.SEARCH.key),
                AnalyticsProperty.ContentId(seriesModel.id),
                AnalyticsProperty.Title(seriesModel.title),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.ContentType(ContentKind.Series.value)
            )
        )
        playerViewModel.navigate(
            NavigationEvent.SeriesDetail(seriesModel.id)
        )
    }

    /**
     * Passing null removes the options callback from both controllers, so each emission attaches
     * or detaches options handling on series and videos together.
     */
    private fun onOptionsEnabled(enable: Boolean) {
        seriesController.setOptionsClickListener(
            if (enable) ::onSeriesOptionsClicked else null
        )
        videoController.setOptionsClickListener(
            if (enable) ::onVideoOptionsClicked else null
        )
    }

    /**
     * The pagination spinner is separate from the full-screen loading spinner that showState
     * controls.
     */
    private fun onPaginationLoading(isLoading: Boolean) {
        binding?.let { fragmentBinding ->
            fragmentBinding.paginationLoadingSpinner.isVisible = isLoading
        }
    }

    /**
     * The selection is stored with its on-screen coordinates, content kind and search page type
     * before the dialog navigation event is sent.
     */
    private fun onSeriesOptionsClicked(coordinates: Coordinates, seriesModel: SeriesItem) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        optionsViewModel.openSeriesOptions(coordinates, seriesModel, ContentKind.Series, PageType.SEARCH)
        playerViewModel.navigate(
            NavigationEvent.OpenDialog(DialogType.OPTIONS)
        )
    }

    /**
     * Only a Ready link starts its intent. All other states are ignored.
     */
    private fun onShare(display: DynamicLinkDisplay) {
        if (display is DynamicLinkDisplay.Ready) {
            startActivity(display.intent)
        }
    }

    /**
     * Same order as the series variant: store the video selection first, then open the options
     * dialog.
     */
    private fun onVideoOptionsClicked(coordinates: Coordinates, videoModel: VideoItem) {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        optionsViewModel.openVideoOptions(
            coordinates,
            videoModel,
            contentKind = ContentKind.Video,
            pageType = PageType.SEARCH
        )
        playerViewModel.navigate(
            NavigationEvent.OpenDialog(DialogType.OPTIONS)
        )
    }

    /**
     * Removes decorations at index 0 until none remain, then adds one. Repeated calls therefore
     * leave exactly one SeriesItemDecoration rather than stacking spacing.
     */
    private fun resetSeriesDecorations() = binding?.let { fragmentBinding ->
        while (fragmentBinding.seriesList.itemDecorationCount > 0) {
            fragmentBinding.seriesList.removeItemDecorationAt(0)
        }
        fragmentBinding.seriesList.addItemDecoration(
            SeriesItemDecoration()
        )
    }

    /**
     * Same rebuild as resetSeriesDecorations, so the video list always ends with exactly one
     * VideoItemDecoration.
     */
    private fun resetVideoDecorations() = binding?.let { fragmentBinding ->
        while (fragmentBinding.videoList.itemDecorationCount > 0) {
            fragmentBinding.videoList.removeItemDecorationAt(0)
        }
        fragmentBinding.videoList.addItemDecoration(
            VideoItemDecoration()
        )
    }

    /**
     * Every subscription uses viewLifecycleOwner, so it ends with the view and is made again in
     * the next onViewCreated. Both options share streams feed the same dynamic-link request.
     */
    private fun observeViewModels() {
        searchViewModel.combined().observeWith(viewLifecycleOwner) {
            onCombined(it)
        }
        searchViewModel.moreVideos().observeWith(viewLifecycleOwner) {
            onMoreVideos(it)
        }
        searchViewModel.paginationLoading().observeWith(viewLifecycleOwner) {
            onPaginationLoading(it)
        }
        searchViewModel.optionsEnabled().observeWith(viewLifecycleOwner) {
            onOptionsEnabled(it)
        }
        searchViewModel.cancelled().observeWith(viewLifecycleOwner) {
            onCancel(it)
        }
        chromecastViewModel.connectedState().observeWith(viewLifecycleOwner) {
            initChromecast(it)
        }
        optionsViewModel.videoToShare().observeWith(viewLifecycleOwner) {
            dynamicLinkViewModel.createDynamicLink(it)
        }
        optionsViewModel.seriesToShare().observeWith(viewLifecycleOwner) {
            dynamicLinkViewModel.createDynamicLink(it)
        }
        dynamicLinkViewModel.dynamicLink().observeWith(viewLifecycleOwner) {
            onShare(it)
        }
    }

    private fun showOverlay() {
        binding?.overlay?.visibility = View.VISIBLE
    }

    /**
     * Resets the content scroll position and gives both controllers the new lists. Each build
     * listener is one-shot: after the next model build it removes itself and scrolls its list to
     * position 0, so a new query starts at the first tile and row. Decorations are rebuilt last.
     */
    private fun showResults(displayData: SearchCombinedDisplay.Results) {
        binding?.let {
            fragmentBinding ->
            fragmentBinding.content.scrollTo(0, 0)
            seriesController.setData(SeriesDisplay.Tiles(displayData.series, false))
            videoController.setData(VideoDisplayState.Rows(displayData.videos, false))
            fragmentBinding.content.smoothScrollTo(0, 0)

            seriesController.addModelBuildListener(object : OnModelBuildFinishedListener {
                override fun onModelBuildFinished(result: DiffResult) {
                    seriesController.removeModelBuildListener(this)
                    binding?.seriesList?.scrollToPosition(0)
                }
            })

            videoController.addModelBuildListener(object : OnModelBuildFinishedListener {
                override fun onModelBuildFinished(result: DiffResult) {
                    videoController.removeModelBuildListener(this)
                    binding?.videoList?.scrollToPosition(0)
                }
            })
            resetSeriesDecorations()
            resetVideoDecorations()
        }
    }

    /**
     * Views, listeners and adapters are set up before observation, so emitted states land on wired
     * views. The cast button is seeded from isConnected() before any connectedState emission
     * arrives. Focus on the search field is requested last so the focus listener opens the overlay
     * and keyboard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setAdapters()
        initChromecast(chromecastViewModel.isConnected())
        observeViewModels()
        suggestionsViewModel.trackScreen(AnalyticsScreen.Search)
        binding?.search?.requestFocus()
    }
}
