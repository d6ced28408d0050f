/*
 * Shows a paged grid of series whose type and content provider come from the navigation args.
 * onViewCreated sets up the grid, its listeners and pagination, registers observers, reports the
 * page view, and then asks OverviewViewModel for a skeleton load. Results come back through
 * seriesDisplay and are sent to the full-list, partial-data or error view. A full list also
 * carries a scroll position, which is applied once after the next model build. Options, share and
 * tracked-series refresh requests pass through view models scoped to the activity and shared with
 * other screens; the overview, content and share models belong to this fragment.
 */
package nl.norvovo.mobile.presentation.ui.overview.series

import analytics.AnalyticsEvents
import analytics.AnalyticsPage
import analytics.AnalyticsProperty
import analytics.ContentOrigin
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import content.ContentViewModel
import continuewatching.ContinueWatchingViewModel
import decoration.GridSpacingDecoration
import device.DeviceInfo
import device.DeviceType
import component.BroomInjector
import lansarix.DynamicHomeViewModel
import events.PlaybackEvent
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import loading.LoadType
import navargs.SeriesOverviewFragmentArgs
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.components.dynamiclink.model.DynamicLinkDisplay
import nl.norvovo.mobile.presentation.databinding.FragmentSeriesOverviewBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.series.epoxy.grid.SeriesGridController
import nl.norvovo.mobile.presentation.ui.series.model.SeriesDisplay
import nl.norvovo.mobile.presentation.ui.series.model.SeriesModel
import nl.norvovo.shared.domain.infi.content.model.ContentProvider
import nl.norvovo.shared.presentation.ui.series.model.SeriesType
import notification.Notification
import notification.NotificationStyle
import options.OptionsViewModel
import origin.OptionsOrigin
import overview.OverviewViewModel
import pagination.EndlessScrollListener
import playback.PlaybackViewModel
import section.SectionType
import sectionlist.SectionViewModel
import share.ShareViewModel
import analytics.PlaybackSource

class SeriesOverviewFragment : Fragment(R.layout.fragment_series_overview) {

    private val args by navArgs<SeriesOverviewFragmentArgs>()
    private val binding by viewBinding(FragmentSeriesOverviewBinding::bind)

    /**
     * Each view model here is created lazily on first access through BroomInjector's component
     * provider. The factory ignores modelClass and returns the provider's instance.
     * ViewModelProvider calls it only when its store has no instance yet, so later accesses reuse
     * the stored model. If componentProvider is null, the first access throws
     * IllegalStateException rather than the fragment being created without it.
     */
    private val contentViewModel: OverviewViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    // The unchecked cast holds because get is always called with the class the
                    // provider method returns.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().overviewViewModel() as T
                },
            ).get(OverviewViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * This model is scoped to the activity, so state such as the cast flag is shared with other
     * fragments in the same activity. requireActivity means it must first be accessed while the
     * fragment is attached.
     */
    private val filterViewModel: ContinueWatchingViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().continueWatchingViewModel() as T
                },
            ).get(ContinueWatchingViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val optionsViewModel: OptionsViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().optionsViewModel() as T
                },
            ).get(OptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val analyticsViewModel: PlaybackViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().playbackViewModel() as T
                },
            ).get(PlaybackViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val favouriteViewModel: SectionViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().sectionViewModel() as T
                },
            ).get(SectionViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val trackingViewModel: DynamicHomeViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().dynamicHomeViewModel() as T
                },
            ).get(DynamicHomeViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to this fragment, like contentViewModel and dynamicLinkViewModel, so its state is
     * dropped when the fragment is destroyed rather than when the activity is.
     */
    private val actionsViewModel: ContentViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().contentViewModel() as T
                },
            ).get(ContentViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val dynamicLinkViewModel: ShareViewModel by lazy {
        BroomInjector.componentProvider?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().shareViewModel() as T
                },
            ).get(ShareViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * The controller is held by the fragment, not the view, so it outlives view recreation.
     * setupRecyclerView reattaches its adapter to each new RecyclerView.
     */
    private val epoxyController = SeriesGridController()
    /**
     * Stays 0 until onViewCreated calls calculateSpanCount, which must happen before
     * setupRecyclerView builds the GridLayoutManager from it.
     */
    private var spanCount: Int = 0
    /**
     * NO_POSITION means no restore is pending. showSeriesList sets it and the build listener
     * clears it after the jump, so later builds from showPartialSeries leave the scroll alone.
     */
    private var pendingScrollPosition = RecyclerView.NO_POSITION
    /**
     * Guards the build listener on the long-lived controller, so recreating the view does not
     * stack a second listener that would repeat the scroll jump.
     */
    private var modelBuildListenerAdded = false

    /**
     * Called without an argument at view creation, where it reads the current flag, and with each
     * castEnabled value from the observer. The value is passed negated to updateVisibility.
     */
    private fun initChromecast(visible: Boolean = filterViewModel.isCastEnabled) {
        binding?.castButton?.updateVisibility(!visible)
    }

    private fun setupBackButton() {
        binding?.let {
            it.backButton.setOnClickListener { findNavController().x() }
        }
    }

    private fun setupItemListeners() {
        epoxyController.setOptionsClickListener(::onOptionsClicked)
        epoxyController.setItemClickListener(::onOpenDetailClicked)
    }

    /**
     * Must run before setupPagination, which casts this layout manager back to GridLayoutManager.
     */
    private fun setupRecyclerView() {
        binding?.let {
            val layoutManager = GridLayoutManager(
                context,
                spanCount,
            )
            it.epoxyRecyclerView.layoutManager = layoutManager
            it.epoxyRecyclerView.adapter = epoxyController.adapter

            if (!modelBuildListenerAdded) {
                modelBuildListenerAdded = true
                // Runs after every model build, but acts only while a restore is pending (position
                // 0 or more). It places that item at the top with no offset. The binding is read
                // when the listener fires, so with no view the jump is skipped but the pending
                // value is still cleared.
                epoxyController.addModelBuildListener {
                    if (pendingScrollPosition >= 0) {
                        (binding?.epoxyRecyclerView?.layoutManager as? GridLayoutManager)
                            ?.scrollToPositionWithOffset(pendingScrollPosition, 0)
                        pendingScrollPosition = RecyclerView.NO_POSITION
                    }
                }
            }
        }
    }

    private fun setupPagination() {
        binding?.let {
            // This cast succeeds only because setupRecyclerView has already installed a
            // GridLayoutManager.
            val layoutManager = it.epoxyRecyclerView.layoutManager as GridLayoutManager
            it.epoxyRecyclerView.addOnScrollListener(
                object : EndlessScrollListener(layoutManager = layoutManager) {
                    // Page loads reuse the args' type and provider with LoadType.PAGINATION but
                    // pass no subtitle, unlike the skeleton loads.
                    override fun onLoadMore() {
                        contentViewModel.loadSeries(
                            seriesType = args.seriesType,
                            providerFilter = args.contentProvider,
                            loadType = LoadType.PAGINATION,
                        )
                    }
                },
            )
        }
    }

    /**
     * position is the item's index as reported by the controller. The analytics source comes from
     * mapSeriesSource; for example, a TRENDING_SERIES item reports PlaybackSource.TrendingSeries.
     * The click event is tracked before OpenSeries is dispatched for navigation.
     */
    private fun onOpenDetailClicked(position: Int, seriesData: SeriesModel) {
        actionsViewModel.trackEvent(
            AnalyticsEvents.Interaction.ContentClick(
                seriesData.title,
                AnalyticsProperty.Origin(ContentOrigin.CONTENT_OVERVIEW.value),
                AnalyticsProperty.ContentId(seriesData.id),
                AnalyticsProperty.ContentTitle(seriesData.title),
                AnalyticsProperty.Position(position),
                AnalyticsProperty.Source(seriesData.type.mapSeriesSource().id),
            ),
        )
        analyticsViewModel.dispatch(PlaybackEvent.OpenSeries(seriesData.id))
    }

    private fun onOptionsClicked(position: Coordinates, data: SeriesModel) {
        // Only TRACKED_SERIES maps to TrackedSeries here. Trending items fall to
        // PlaybackSource.Series, whereas the detail-click path sends them as TrendingSeries.
        val source = if (data.type == SeriesType.TRACKED_SERIES) PlaybackSource.TrackedSeries else PlaybackSource.Series
        optionsViewModel.showOptions(
            position = position,
            content = data,
            playbackSource = source,
            origin = ContentOrigin.CONTENT_OVERVIEW,
        )
        analyticsViewModel.dispatch(PlaybackEvent.OpenOptions(OptionsOrigin.OPTIONS))
    }

    /**
     * The spinner reflects only paginationLoading; the first skeleton load does not drive it.
     */
    private fun onPaginationLoading(isLoading: Boolean) {
        binding?.let {
            it.loadingSpinner.isVisible = isLoading
        }
    }

    /**
     * Repeats the initial request exactly, including the subtitle, so a retry after an error
     * starts again from a skeleton load.
     */
    private fun onRetryClicked() {
        contentViewModel.loadSeries(
            seriesType = args.seriesType,
            providerFilter = args.contentProvider,
            loadType = LoadType.SKELETON,
            subtitle = args.subtitle,
        )
    }

    /**
     * Data and SeriesList both show the grid. Only SeriesList carries a scroll position to
     * restore.
     */
    private fun onSeriesData(display: SeriesDisplay) {
        when (display) {
            is SeriesDisplay.Data -> showPartialSeries(display)
            is SeriesDisplay.Error -> showError()
            is SeriesDisplay.SeriesList -> showSeriesList(display)
        }
    }

    /**
     * Only ShareIntent starts an activity; every other link display is ignored here.
     */
    private fun onShare(display: DynamicLinkDisplay) {
        when (display) {
            is DynamicLinkDisplay.ShareIntent -> startActivity(display.intent)
            else -> Unit
        }
    }

    /**
     * The emitted string is used as the series id. The tracked section is refreshed in both
     * activity-scoped models so other screens update, and then this overview is told which series
     * changed.
     */
    private fun onTrackedSeriesRefresh(refresh: String) {
        favouriteViewModel.refreshSection(SectionType.TRACKED_SERIES)
        trackingViewModel.reloadSection(SectionType.TRACKED_SERIES)

        contentViewModel.onTrackedSeriesChanged(seriesId = refresh)
    }

    /**
     * Removing index 0 until the count is zero clears every decoration. This matters because this
     * runs on every data update, and without it the spacing decorations would accumulate.
     */
    private fun updateItemDecoration(spanCount: Int) {
        binding?.let { binding ->
            // Clear existing item decorations
            while (binding.epoxyRecyclerView.itemDecorationCount > 0) {
                binding.epoxyRecyclerView.removeItemDecorationAt(0)
            }
            binding.epoxyRecyclerView.addItemDecoration(GridSpacingDecoration(resources, spanCount))
        }
    }

    /**
     * Bound to viewLifecycleOwner, so these observers detach when the view is destroyed and are
     * registered again for each new view.
     */
    private fun observeViewModels() {
        contentViewModel.paginationLoading.observeNonNull(viewLifecycleOwner, ::onPaginationLoading)
        contentViewModel.seriesDisplay.observeNonNull(viewLifecycleOwner, ::onSeriesData)
        filterViewModel.castEnabled.observeNonNull(viewLifecycleOwner, ::initChromecast)
        optionsViewModel.trackedSeriesRefresh.observeNonNull(viewLifecycleOwner, ::onTrackedSeriesRefresh)
        // Share requests from the options sheet go straight to createDynamicLink; the resulting
        // link comes back through dynamicLink to onShare.
        optionsViewModel.shareRequest.observeNonNull(viewLifecycleOwner, dynamicLinkViewModel::createDynamicLink)
        dynamicLinkViewModel.dynamicLink.observeNonNull(viewLifecycleOwner, ::onShare)
    }

    private fun bindTitle() {
        binding?.let {
            // An explicit title arg wins. Otherwise the title falls back to the string resource
            // attached to the series type.
            it.titleText.text = args.title ?: requireContext().getString(args.seriesType.titleRes)
        }
    }

    /**
     * With provider ALL, SERIES, TRENDING_SERIES and TRACKED_SERIES each report their own page,
     * and any other type returns without tracking. With a specific provider, only TRENDING_SERIES
     * is tracked, as a provider page carrying that provider; every other type yields null and
     * nothing is sent.
     */
    private fun applyContentFilter() {
        if (args.contentProvider == ContentProvider.ALL) {
            when (args.seriesType) {
                SeriesType.SERIES -> AnalyticsPage.Series
                SeriesType.TRENDING_SERIES -> AnalyticsPage.TrendingSeries
                SeriesType.TRACKED_SERIES -> AnalyticsPage.TrackedSeries
                else -> return
            }.let { eventSimilarKey ->
                actionsViewModel.trackPage(eventSimilarKey)
            }
        } else {
            when (args.seriesType) {
                SeriesType.TRENDING_SERIES -> AnalyticsPage.Provider.TrendingSeries(
                    args.contentProvider,
                )
                else -> null
            }?.let { eventSimilarKey ->
                actionsViewModel.trackPage(eventSimilarKey)
            }
        }
    }

    /**
     * Used for click analytics: trending and tracked keep their own source, and every other type
     * reports Series.
     */
    private fun SeriesType.mapSeriesSource() = when (this) {
        SeriesType.TRENDING_SERIES -> PlaybackSource.TrendingSeries
        SeriesType.TRACKED_SERIES -> PlaybackSource.TrackedSeries
        else -> PlaybackSource.Series
    }

    /**
     * Phones always get 2 columns. Other devices divide the screen width by card width plus
     * spacing, using integer division. For example, 1600 px over 300 + 20 px gives 5 columns.
     */
    private fun calculateSpanCount(): Int {
        return if (DeviceInfo.getDeviceType(requireContext()) == DeviceType.PHONE) {
            2
        } else {
            // Card width + item padding
            val minItemWidth = resources.getDimensionPixelSize(R.dimen.series_card_width)
            (requireContext().resources.displayMetrics.widthPixels / (minItemWidth + resources.getDimensionPixelSize(R.dimen.series_card_spacing)))
        }
    }

    /**
     * The pending position is stored before setData so the build triggered by setData finds it and
     * jumps there once.
     */
    private fun showSeriesList(display: SeriesDisplay.SeriesList) {
        binding?.apply {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            pendingScrollPosition = display.scrollPosition
            epoxyController.setData(display)
            updateItemDecoration(spanCount)
        }
    }

    /**
     * Hides the grid, shows a negative-styled notification and wires its action button to
     * onRetryClicked.
     */
    private fun showError() {
        binding?.apply {
            errorView.isVisible = true
            epoxyRecyclerView.isGone = true
            errorView.setNotification(
                Notification(
                    title = requireContext().getString(R.string.error_data_title),
                    message = requireContext().getString(R.string.error_data_description),
                    style = NotificationStyle.NEGATIVE,
                ),
            )
            errorView.setActionButtonClickListener(::onRetryClicked)
        }
    }

    /**
     * Leaves pendingScrollPosition untouched, so appending partial data keeps the user's current
     * scroll position.
     */
    private fun showPartialSeries(display: SeriesDisplay.Data) {
        binding?.apply {
            epoxyRecyclerView.isVisible = true
            errorView.isVisible = false
            epoxyController.setData(display)
            updateItemDecoration(spanCount)
        }
    }

    /**
     * The order matters here. spanCount is computed before the layout manager is built, the layout
     * manager is set before pagination casts it, and observers are registered before the skeleton
     * load is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spanCount = calculateSpanCount()
        bindTitle()
        setupItemListeners()
        setupBackButton()
        setupRecyclerView()
        setupPagination()
        initChromecast()
        observeViewModels()
        applyContentFilter()
        contentViewModel.loadSeries(
            seriesType = args.seriesType,
            providerFilter = args.contentProvider,
            loadType = LoadType.SKELETON,
            subtitle = args.subtitle,
        )
    }

    companion object
}
