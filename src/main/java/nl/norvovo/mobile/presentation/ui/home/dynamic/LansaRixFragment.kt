/*
 * Fragment for a dynamic home screen: a recycler filled by a placement controller, lock and search
 * buttons, a cast button and a notification view. Setup runs from onViewCreated, which attaches
 * the recycler and then subscribes to home data, one-off events and cast availability, each tied
 * to the view lifecycle. Each event is first handed to analytics, then dispatched by type to the
 * player, live and navigation view models. Four of the five view models are activity-scoped and so
 * shared with other fragments, while the analytics one belongs to this fragment alone.
 */
package nl.norvovo.mobile.presentation.ui.home.dynamic

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import extensions.observe
import app.extensions2.viewBinding
import com.airbnb.epoxy.Carousel
import component.BroomInjector
import fi.SectionModel
import about.AboutViewModel
import nl.norvovo.mobile.presentation.databinding.FragmentHomeDynamicBinding
import help.HelpViewModel
import navigation.NavigateEvent
import ji.CarouselModel
import base.BaseFragment
import lh.OptionsViewModel
import nl.norvovo.mobile.presentation.ui.placement.controller.PlacementController
import analytics.ContentOrigin
import analytics.AnalyticsScreen
import analytics.PlaybackSource
import ug.DynamicHomeViewModel
import vg.PlacementCallbacks
import wf.Dimen
import wf.Layout
import app.analytics5.AnalyticsViewModel

class LansaRixFragment : BaseFragment(Layout.fragment_home_dynamic) {

    private val binding by viewBinding(FragmentHomeDynamicBinding::bind)

    /**
     * Lazy, so the IllegalStateException for a null component provider surfaces on first use
     * rather than at construction; the factory ignores modelClass and always returns the
     * dynamicHomeViewModel instance, cast unchecked.
     */
    private val viewModel by lazy {
        BroomInjector.componentProvider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().dynamicHomeViewModel() as T
            }).get(DynamicHomeViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to this fragment instead of the activity, so a new instance comes with each fragment
     * instance; it handles event tracking and screen reporting.
     */
    private val headerViewModel by lazy {
        BroomInjector.componentProvider()?.let { provider ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().analyticsViewModel() as T
            }).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Activity-scoped, so the pending selectedSection read in onResume can be set from outside
     * this fragment.
     */
    private val playerViewModel by lazy {
        BroomInjector.componentProvider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().optionsViewModel() as T
            }).get(OptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val liveViewModel by lazy {
        BroomInjector.componentProvider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().helpViewModel() as T
            }).get(HelpViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val feedViewModel by lazy {
        BroomInjector.componentProvider()?.let { provider ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    provider.get().aboutViewModel() as T
            }).get(AboutViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Created once per fragment instance and outlives any single view; setupRecycler attaches its
     * adapter to each new view's recycler.
     */
    private val placementController = PlacementController(PlacementCallbacks())

    private fun onEvent(event: DynamicHomeViewModel.Event) {
        // Events with a non-null analytics payload are tracked before the type dispatch, whatever
        // their type.
        event.analytics()?.let { headerViewModel.trackEvent(it) }

        when (event) {
            is DynamicHomeViewModel.Event.Playback.Start.Live -> {
                playerViewModel.openPlayer(
                    channelId = event.channelId,
                    broadcastId = event.contentId,
                    source = PlaybackSource.Home,
                    origin = ContentOrigin.HOME,
                )
                // For live and VOD starts the player is opened first and the playable handed over
                // afterwards; Progress only hands over the playable without opening a player.
                liveViewModel.play(event.playable)
            }

            is DynamicHomeViewModel.Event.Playback.Start.Vod -> {
                playerViewModel.openVod(
                    vodId = event.contentId,
                    title = event.title,
                    optionsModel = event.options,
                    imageUri = event.imageUrl,
                    duration = event.duration,
                )
                liveViewModel.play(event.playable)
            }

            is DynamicHomeViewModel.Event.Playback.Progress -> {
                liveViewModel.play(event.playable)
            }

            is DynamicHomeViewModel.Event.Notification -> {
                // When the view is gone and binding is null, the notification is dropped.
                binding?.notificationView?.setNotification(event.notification)
            }

            is DynamicHomeViewModel.Event.OpenSeries -> liveViewModel.navigate(NavigateEvent.OpenSeries(event.seriesId))
        }
    }

    /**
     * Receives each new HomeData and replaces both the sections and the button handlers.
     */
    private fun onHomeData(data: DynamicHomeViewModel.HomeData) {
        placementController.setData(data.sections)

        // Set the actions
        binding?.let { b ->
            b.lockButton.apply {
                // A button is shown only when its callback is non-null, e.g. onSearch null hides
                // the search button.
                isVisible = data.onLock != null
                // The listener captures this HomeData, so a click invokes the callback from the
                // most recent data set.
                setOnClickListener { data.onLock?.invoke() }
            }
            b.searchButton.apply {
                isVisible = data.onSearch != null
                setOnClickListener { data.onSearch?.invoke() }
            }
        }
    }

    private fun initChromecast(visible: Boolean) {
        // Cast button state follows castAvailable from the activity-scoped view model.
        binding?.castButton?.updateState(visible)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and never touch a
        // stale binding.
        observe(viewModel.homeData, viewLifecycleOwner, ::onHomeData)
        observe(viewModel.events, viewLifecycleOwner, ::onEvent)
        observe(feedViewModel.castAvailable, viewLifecycleOwner, ::initChromecast)
    }

    private fun setupRecycler() {
        binding?.let { b ->
            b.recycler.adapter = placementController.getAdapter()

            // Read once per view setup; every decorated row gets the same pixel value.
            val bottomSpacing = b.root.context.resources
                .getDimensionPixelSize(Dimen.home_row_spacing)
            // Adds spacing below carousel and section rows
            b.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only carousel and section rows get extra space; e.g. a Carousel view ends
                    // with outRect.bottom equal to home_row_spacing pixels, while other rows keep
                    // what super set.
                    if (
                        view is Carousel
                        || view is CarouselModel
                        || view is SectionModel
                    ) {
                        outRect.bottom = bottomSpacing
                    }
                }
            })
        }

        // Reports the screen each time the view is set up.
        headerViewModel.openScreen(AnalyticsScreen.Navigation)
    }

    override fun onPause() {
        // The home view model pauses before the fragment's own pause handling runs.
        viewModel.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()

        // Forward a pending section selection to the home view model
        playerViewModel.selectedSection.value?.let {
            viewModel.selectSection(it)
            playerViewModel.clearSection()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler is attached before the subscriptions start, so the first home data has an
        // adapter to go to.
        setupRecycler()
        observeViewModel()
    }
}
