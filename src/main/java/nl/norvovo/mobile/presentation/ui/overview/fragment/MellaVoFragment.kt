/*
 * Shows a scrollable overview of content items in a RecyclerView whose adapter belongs to a
 * PlacementController built once in onCreate. On view creation the fragment sets the title, back
 * button and cast button, subscribes to its view models and asks OverviewViewModel to load the
 * overview from the navigation arguments. The first OverviewDisplay after each view creation picks
 * a grid or linear layout from the device type and content type, adds spacing and an
 * endless-scroll listener that requests further pages; each emission then hands its items to the
 * controller. Placement events are routed to playback, list, analytics and notification handling,
 * while player refresh signals reload the overview data.
 */
package nl.norvovo.mobile.presentation.ui.overview.fragment

import about.AboutViewModel
import analytics.AnalyticsViewModel
import analyticsplacement.AnalyticsPlacementPlugin
import args.NavigationViewModel
import decoration.GridSpacingDecoration
import decoration.LinearSpacingDecoration
import defaultplacement.DefaultPlacementPlugin
import device.DeviceType
import device.DeviceTypeResolver
import extensions.observeWith
import app.extensions2.viewBinding
import filter.FilterViewModel
import help.HelpViewModel
import component.BroomInjector
import component.ViewModelComponent
import logging.Logger
import nl.norvovo.mobile.presentation.databinding.FragmentOverviewDynamicBinding
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewDisplay
import nl.norvovo.mobile.presentation.ui.overview.model.OverviewType
import nl.norvovo.mobile.presentation.ui.placement.controller.PlacementController
import nl.norvovo.mobile.presentation.ui.placement.model.PlacementEvent
import overview.OverviewViewModel
import player.PlayerViewModel
import app.res.DimenIds
import app.res.layout.LayoutIds
import nl.norvovo.mobile.presentation.ui.overview.fragment.EndlessScrollListener
import instrumentation.ClickTracker
import video.VideoTypes
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MellaVoFragment : Fragment(LayoutIds.fragment_overview_dynamic) {

  companion object

  private val navigationViewModel: NavigationViewModel by navArgs()
  private val binding: FragmentOverviewDynamicBinding? by viewBinding(FragmentOverviewDynamicBinding::bind)
  /**
   * Scoped to this fragment. The lazy block throws if BroomInjector has no component provider, and
   * the factory casts the component's instance to the requested type.
   */
  private val overviewViewModel: OverviewViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).overviewViewModel() as T
      }).get(OverviewViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }
  /**
   * Scoped to the activity, so fragments in the same activity that use this provider share one
   * instance.
   */
  private val contentViewModel: AboutViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).aboutViewModel() as T
      }).get(AboutViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }
  private val playerViewModel: PlayerViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).listPlayerViewModel() as T
      }).get(PlayerViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }
  private val listViewModel: HelpViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).listViewModel() as T
      }).get(HelpViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }
  /**
   * Fragment-scoped like overviewViewModel; the remaining view models are activity-scoped.
   */
  private val analyticsViewModel: AnalyticsViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).analyticsViewModel() as T
      }).get(AnalyticsViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }
  private val filterViewModel by lazy {
    BroomInjector.componentProvider()?.let { provider ->
      ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          (provider.get() as ViewModelComponent).filterViewModel() as T
      }).get(FilterViewModel::class.java)
    } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
  }

  /**
   * Created once per fragment instance in onCreate, so it outlives view recreation; this is why
   * buildListenerAdded is a fragment-level flag.
   */
  private lateinit var controller: PlacementController

  /**
   * Scroll target read by the model build listener added in setupRecyclerView.
   */
  private var savedPosition: Int = -1
  /**
   * While true, the next OverviewDisplay rebuilds the layout manager, decoration and scroll
   * listener.
   */
  private var needsInitialLayout: Boolean = true
  private var itemDecoration: RecyclerView.ItemDecoration? = null
  private var scrollListener: RecyclerView.OnScrollListener? = null
  private var buildListenerAdded: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val deviceType = DeviceTypeResolver.resolve(resources)
    // Analytics messages produced by the placement plugin end up in handleControllerAnalytic,
    // which only logs them.
    controller =
      PlacementController(AnalyticsPlacementPlugin(deviceType, ::handleControllerAnalytic), DefaultPlacementPlugin())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A new view has no layout manager yet, so the first data after this point must run
    // setupRecyclerView again.
    needsInitialLayout = true
    setTitle()
    setBackButtonListener()
    initChromecast()
    // Observers are registered before the load calls below, so their results go to onOverviewData
    // and onEvent.
    observeViewModels()
    overviewViewModel.loadOverview(navigationViewModel.navigationState(), navigationViewModel.contentType())
    overviewViewModel.loadOverviewSorted(
      navigationViewModel.navigationState(),
      navigationViewModel.contentType(),
      navigationViewModel.sortOrder()
    )
  }

  /**
   * Columns are screen width divided by item width plus the total spacing. Example: width 1080,
   * item 300, spacing 16, padding 24 gives gridSpacing 2*16+48=80, column 380, so 1080/380 = 2
   * columns.
   */
  private fun calculateVideoSpanCount(): Int {
    val itemWidth = resources.getDimensionPixelSize(DimenIds.video_item_width)
    val screenWidth = resources.displayMetrics.widthPixels
    val gridSpacing = calculateGridSpacing(itemWidth, screenWidth)
    val columnTotalSize = (itemWidth + gridSpacing)
    return screenWidth / columnTotalSize
  }

  private fun calculateSeriesSpanCount(): Int {
    // Phones always get two series columns. Other devices divide screen width by item width plus
    // spacing, e.g. 1600/(400+32) = 3.
    return if (DeviceTypeResolver.resolve(resources) == DeviceType.PHONE) {
      2
    } else {
      val itemWidth = resources.getDimensionPixelSize(DimenIds.series_item_width)
      val screenWidth = requireContext().resources.displayMetrics.widthPixels
      val columnTotalSize = (itemWidth + resources.getDimensionPixelSize(DimenIds.series_item_spacing))
      screenWidth / columnTotalSize
    }
  }

  /**
   * The when covers both OverviewType values, so no else branch is needed.
   */
  private fun getSpanCount(overviewType: OverviewType): Int = when (overviewType) {
    OverviewType.SERIES -> calculateSeriesSpanCount()
    OverviewType.VIDEOS -> calculateVideoSpanCount()
  }

  private fun handleControllerAnalytic(message: String) {
    Logger.log(message)
  }

  /**
   * Called with no argument at view creation, which reads isCastEnabled, and with each value from
   * the chromecast observer.
   */
  private fun initChromecast(chromecastEnabled: Boolean = contentViewModel.isCastEnabled) {
    binding?.castButton?.updateVisibility(!chromecastEnabled)
  }

  private fun setBackButtonListener() {
    binding?.backButton?.setOnClickListener {
      navigateUp(it)
    }
  }

  /**
   * The click is tracked before navigation leaves this screen.
   */
  private fun navigateUp(view: View) {
    ClickTracker.track(view)
    findNavController().navigateUp()
  }

  private fun setupRecyclerView(type: OverviewType) {
    binding?.apply {
      val spanCount = getSpanCount(type)
      val layoutManager: LinearLayoutManager
      // Tablets and series use a grid; only video lists on phones use a plain linear list.
      // GridLayoutManager extends LinearLayoutManager, so the casts in attachScrollListener and
      // the build listener accept both.
      if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET || type == OverviewType.SERIES) {
        layoutManager = GridLayoutManager(context, spanCount)
        addItemDecoration(GridSpacingDecoration())
      } else {
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(LinearSpacingDecoration())
      }
      recyclerView.layoutManager = layoutManager
      recyclerView.adapter = controller.adapter
      // Runs after every model build. A savedPosition of -1 or less means there is nothing to
      // restore.
      // Added once per controller; it reads the layout manager of the current view.
      if (!buildListenerAdded) {
        buildListenerAdded = true
        controller.addModelBuildListener {
          if (savedPosition >= 0) {
            (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(savedPosition, 0)
          }
        }
      }
    }
  }

  /**
   * Must run after setupRecyclerView has set a layout manager, or the cast fails. Any earlier
   * listener is removed first so a rebuild after Reset doesn't cause duplicate loadNextPage calls.
   */
  private fun attachScrollListener() {
    binding?.apply {
      val layoutManager = recyclerView.layoutManager as LinearLayoutManager
      scrollListener?.let { recyclerView.removeOnScrollListener(it) }
      scrollListener = object : EndlessScrollListener(layoutManager) {
        override fun onLoadMore() {
          overviewViewModel.loadNextPage(
            navigationViewModel.navigationState(), navigationViewModel.contentType()
          )
        }
      }.also { recyclerView.addOnScrollListener(it) }
    }
  }

  private fun onEvent(it: PlacementEvent) {
    // Any event carrying an analytics action is tracked before its type-specific handling.
    it.analyticsAction?.let { analyticsAction ->
      analyticsViewModel.trackAction(analyticsAction)
    }
    when (it) {
      is PlacementEvent.Playback.Video.Start -> {
        playerViewModel.startPlayback(
          it.contentId(),
          it.seriesId(),
          VideoTypes.STREAM,
          it.position()
        )
        listViewModel.updateList(it.items())
      }

      is PlacementEvent.Playback.Video.Switch -> {
        playerViewModel.updatePlayback(
          it.contentId(),
          it.seriesId(),
          it.position(),
          it.duration(),
          title = it.title()
        )
        listViewModel.updateList(it.items())
      }

      is PlacementEvent.Playback.Reset -> {
        // Forces the next OverviewDisplay to set up the RecyclerView again.
        needsInitialLayout = true
        listViewModel.updateList(it.items())
      }

      is PlacementEvent.Notification -> {
        binding?.notificationView?.setNotification(it.notification())
      }

      is PlacementEvent.Dismiss -> {
        analyticsViewModel.logDismiss(it.dismissedItem())
      }

      is PlacementEvent.Other -> {
        // Ignore other events
      }
    }
  }

  private fun onOverviewCount(title: String?) {
    binding?.apply {
      // A null title hides the counter.
      counterText.isVisible = title != null
      counterText.text = title
    }
  }

  private fun onOverviewData(state: OverviewDisplay) {
    // Layout setup happens once per view, and again after a Reset event; later emissions only
    // replace the controller's data.
    if (needsInitialLayout) {
      setupRecyclerView(state.type)
      attachScrollListener()
      needsInitialLayout = false
    }
    binding?.apply {
      // Items reach the controller only while the binding exists, meaning the view is alive.
      controller.setData(state.items())
    }
  }

  private fun observeViewModels() {
    // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
    // again in the next onViewCreated.
    with(overviewViewModel) {
      placementEvents().observeWith(viewLifecycleOwner, ::onEvent)
      overviewDisplay().observeWith(viewLifecycleOwner, ::onOverviewData)
      overviewCount().observe(viewLifecycleOwner, ::onOverviewCount)
    }
    contentViewModel.chromecast.observeWith(viewLifecycleOwner, ::initChromecast)
    // All three refresh streams trigger the same refreshData call.
    playerViewModel.primaryRefresh.observeWith(viewLifecycleOwner, overviewViewModel::refreshData)
    playerViewModel.secondaryRefresh.observeWith(viewLifecycleOwner, overviewViewModel::refreshData)
    playerViewModel.tertiaryRefresh.observeWith(viewLifecycleOwner, overviewViewModel::refreshData)
    // Video and series clicks are forwarded to the activity-scoped FilterViewModel.
    playerViewModel.videoClicks.observeWith(viewLifecycleOwner) {
      filterViewModel.onVideoClick(it)
    }
    playerViewModel.seriesClicks.observeWith(viewLifecycleOwner) {
      filterViewModel.onSeriesClick(it)
    }
  }

  private fun setTitle() {
    binding?.apply {
      val parameters = navigationViewModel.navigationState().componentParameters()
      // Missing component parameters or a missing title leave the title empty.
      titleText.text = parameters?.title() ?: ""
    }
  }

  /**
   * Only the last decoration added is stored, and it is removed before a new one is added, so
   * repeated setups on the same RecyclerView don't stack spacing.
   */
  private fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
    val recyclerView = binding?.recyclerView ?: return
    itemDecoration?.let { recyclerView.removeItemDecoration(it) }
    recyclerView.addItemDecoration(decoration)
    itemDecoration = decoration
  }

  // Spacing between the columns plus the padding on both sides
  private fun calculateGridSpacing(itemWidth: Int, screenWidth: Int): Int {
    // Gaps equal columns minus one, with columns taken as screen width divided by item width using
    // integer division.
    return ((screenWidth / itemWidth) - 1) * resources.getDimensionPixelSize(DimenIds.grid_item_spacing) +
        (2 * resources.getDimensionPixelSize(DimenIds.horizontal_padding))
  }
}
