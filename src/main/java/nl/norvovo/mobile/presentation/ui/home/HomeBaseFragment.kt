/*
 * Drives a placement home: a subclass supplies the view model and content provider, and the screen
 * supplies a `PlacementController`. Call `setController` before `setupList` and
 * `observeViewModel`, or the list gets no adapter and no data. Each `homeData` emission fills the
 * controller and shows the lock and search buttons only when the data carries their callbacks.
 * View model events either start playback through the activity's options and help view models,
 * show a notification, or open a series.
 */
package nl.norvovo.mobile.presentation.ui.home

import about.AboutViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import component.ComponentHolder
import analytics.ContentOrigin
import analytics.PlaybackSource
import app.extensions2.viewBinding
import base.BaseFragment
import extensions.observe
import help.HelpViewModel
import navigation.NavigateEvent
import lh.OptionsViewModel
import nl.norvovo.mobile.presentation.databinding.FragmentHomeDynamicBinding
import nl.norvovo.mobile.presentation.ui.placement.controller.PlacementController
import nl.norvovo.shared.domain.infi.content.component.model.ContentProvider
import ug.DynamicHomeViewModel
import wf.Layout

/**
 * Base of the placement homes: the rows of [viewModel]'s page in a list built by the controller the
 * screen sets, the notification of a failed load, and playback of a played tile (through the
 * activity's options and playback view models, as on the home).
 */
abstract class HomeBaseFragment : BaseFragment(Layout.fragment_home_dynamic) {

    /**
     * Supplied by each concrete home.
     */
    abstract val contentProvider: ContentProvider

    abstract val viewModel: HomeViewModel

    /**
     * Nullable, so view updates are skipped when there is no view.
     */
    private val binding by viewBinding(FragmentHomeDynamicBinding::bind)

    /**
     * Null until `setController` is called.
     */
    private var controller: PlacementController? = null

    fun setController(controller: PlacementController) {
        this.controller = controller
    }

    /** Shows [provider]'s page: the page whose id is the provider's value, the home page for ALL. */
    fun setContentProvider(provider: ContentProvider) {
        // A provider with a null value falls back to `HOME_PAGE`.
        viewModel.selectSection(provider.value ?: HOME_PAGE)
    }

    fun setupList() {
        // With no controller set, the list gets a null adapter.
        binding?.recycler?.adapter = controller?.adapter
    }

    fun observeViewModel() {
        // Observed with the view's lifecycle, so updates stop when the view is destroyed.
        observe(viewModel.homeData, viewLifecycleOwner) { data ->
            controller?.setData(data.sections)
            binding?.let { b ->
                b.lockButton.isVisible = data.onLock != null
                // The click listener is replaced on each emission, so it always calls the latest
                // data's callback.
                b.lockButton.setOnClickListener { data.onLock?.invoke() }
                b.searchButton.isVisible = data.onSearch != null
                b.searchButton.setOnClickListener { data.onSearch?.invoke() }
            }
        }
        observe(viewModel.events, viewLifecycleOwner, ::onEvent)
        // Cast availability comes from the activity-scoped `AboutViewModel` and updates the cast
        // button's state.
        val cast = ComponentHolder.createVmProvider<AboutViewModel>(requireActivity()) { it.aboutViewModel() }
        observe(cast.castAvailable, viewLifecycleOwner) { binding?.castButton?.updateState(it) }
    }

    /**
     * The options and help view models are fetched from the activity each time an event arrives.
     */
    private fun onEvent(event: DynamicHomeViewModel.Event) {
        val options = ComponentHolder.createVmProvider<OptionsViewModel>(requireActivity()) { it.optionsViewModel() }
        val playback = ComponentHolder.createVmProvider<HelpViewModel>(requireActivity()) { it.helpViewModel() }
        // Both live and VOD starts first open the player through the options view model, then
        // play. A progress event only plays.
        when (event) {
            is DynamicHomeViewModel.Event.Playback.Start.Live -> {
                options.openPlayer(
                    channelId = event.channelId,
                    broadcastId = event.contentId,
                    source = PlaybackSource.Home,
                    origin = ContentOrigin.HOME,
                )
                // Runs after `openPlayer` has been given the channel, broadcast, source and
                // origin.
                playback.play(event.playable)
            }
            is DynamicHomeViewModel.Event.Playback.Start.Vod -> {
                options.openVod(
                    vodId = event.contentId,
                    title = event.title,
                    optionsModel = event.options,
                    imageUri = event.imageUrl,
                    duration = event.duration,
                )
                // Plays after `openVod` has received the title, options, image and duration.
                playback.play(event.playable)
            }
            is DynamicHomeViewModel.Event.Playback.Progress -> playback.play(event.playable)
            is DynamicHomeViewModel.Event.Notification -> binding?.notificationView?.setNotification(event.notification)
            is DynamicHomeViewModel.Event.OpenSeries -> playback.navigate(NavigateEvent.OpenSeries(event.seriesId))
        }
    }

    /**
     * The page id used when the provider has no value.
     */
    private companion object {
        const val HOME_PAGE = "home"
    }
}
