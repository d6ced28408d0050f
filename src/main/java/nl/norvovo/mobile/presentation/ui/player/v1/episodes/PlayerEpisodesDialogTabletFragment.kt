/*
 * Shows a tablet dialog that lists episodes next to a tapped point, sized to a fraction of the
 * screen height. onStart sizes and places the window, then asks EpisodesViewModel to load episodes
 * for the navigation args. onViewCreated wires the Epoxy list, paging in both directions and the
 * observers. Each VideoDisplay goes to VideoRowController; a full Episodes display also stores a
 * scroll position that the next model build uses once. Row taps are tracked and sent out through
 * the activity-scoped navigation and options view models, and any touch is reported to the
 * episodes view model as user interaction.
 */
package nl.norvovo.mobile.presentation.ui.player.v1.episodes

import analytics.AnalyticsAction
import analytics.RowCategory
import analytics.AnalyticsProperty as TrackInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import common.currentValue
import databinding.FragmentPlayerEpisodesTabletBinding
import decoration.EpisodeItemDecoration
import entrypoint.ProfileEntryPoint
import episodes.ArgsViewModel
import episodes.EpisodesViewModel
import events.NavigateEvent
import extensions.observeWith
import app.extensions2.viewBinding
import component.BroomInjector
import component.ViewModelComponent
import metrics.AnalyticsViewModel
import navigation.HelpViewModel
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.presentation.ui.player.components.model.PlayConfig
import options.OptionsViewModel
import profile.ChildAgeGroup
import repository.OptionsRepository
import res.R
import scroll.EndlessScrollListener
import tracking.OriginLabel
import video.VideoDisplay
import video.VideoModel

class PlayerEpisodesDialogTabletFragment : DialogFragment() {

    private val binding by viewBinding(FragmentPlayerEpisodesTabletBinding::bind)
    private val args: ArgsViewModel by navArgs()
    /**
     * Built lazily against the activity's ViewModelStore, so the instance is shared with the
     * activity's other fragments and outlives this dialog. The factory ignores modelClass and
     * always returns the component's episodes view model. The first access throws if
     * BroomInjector.appComponent is null.
     */
    private val episodesViewModel: EpisodesViewModel by lazy {
        BroomInjector.appComponent?.let { appComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (appComponent.get() as ViewModelComponent).episodesViewModel() as T
                }
            ).get(EpisodesViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val optionsViewModel: OptionsViewModel by lazy {
        BroomInjector.appComponent?.let { appComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (appComponent.get() as ViewModelComponent).optionsViewModel() as T
                }
            ).get(OptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to this fragment rather than the activity, unlike the other view models, so it is
     * cleared when the dialog is destroyed.
     */
    private val actionViewModel: AnalyticsViewModel by lazy {
        BroomInjector.appComponent?.let { appComponent ->
            ViewModelProvider(
                this@PlayerEpisodesDialogTabletFragment,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (appComponent.get() as ViewModelComponent).analyticsViewModel() as T
                }
            ).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val navigationViewModel: HelpViewModel by lazy {
        BroomInjector.appComponent?.let { appComponent ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (appComponent.get() as ViewModelComponent).helpViewModel() as T
                }
            ).get(HelpViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Read in onCreate only, to pick the dialog style from the age group.
     */
    private val settings: OptionsRepository by lazy {
        BroomInjector.appComponent?.let { appComponent ->
            (appComponent.get() as ViewModelComponent).optionsRepository()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val rowController = VideoRowController()
    /**
     * -1 means no scroll is pending. Only showEpisodesDisplay sets it, and the model-build
     * listener resets it after scrolling once.
     */
    private var pendingScrollPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CHILD_MEDIUM and CHILD_YOUNG get the Explicit options dialog style; every other value,
        // null included, gets full screen. setStyle has to run here, before the dialog is created,
        // or it has no effect.
        val style = when (currentValue(settings.ageGroup) as ChildAgeGroup?) {
            ChildAgeGroup.CHILD_MEDIUM, ChildAgeGroup.CHILD_YOUNG -> R.style.AppTheme_Dialog_Options_Explicit
            else -> R.style.AppTheme_Dialog_FullScreen
        }
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background means only the inflated layout draws anything.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_episodes_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes

        // With dimAmount 0 the screen behind the dialog is not darkened.
        params?.dimAmount = 0f

        // Height is the screen height times the ratio resource. For example, 2000 px × 0.6 gives
        // 1200 px; the fraction is dropped by toInt.
        params?.height = (
            resources.displayMetrics.heightPixels *
                ResourcesCompat.getFloat(resources, R.dimen.tablet_player_episodes_ratio)
            ).toInt()
        window?.attributes = params

        // This runs on every onStart, so the window is placed again and episodes are requested
        // again whenever the dialog comes back to the foreground.
        positionDialog(args.coordinates)

        episodesViewModel.loadEpisodes(
            args.channelId,
            args.contentId,
            args.position
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and model-build listener go on before the scroll listener and observers.
        // Both helpers cast the list's layout manager, which must already be a
        // LinearLayoutManager.
        setupRecyclerView()
        attachScrollListener()

        observeViewModels()
        setupTouchListeners()
    }

    private fun setupRecyclerView() {
        rowController.setOptionsClickListener { coordinates, video ->
            onVideoOptionsClicked(coordinates, video)
        }

        rowController.setItemClickListener { index, video ->
            onOpenPlayer(index, video)
        }

        binding?.run {
            epoxyRecyclerView.adapter = rowController.adapter
            // Once the models are built, scroll to the pending position (if any)
            rowController.addModelBuildListener {
                val layoutManager = epoxyRecyclerView.layoutManager as LinearLayoutManager
                if (pendingScrollPosition >= 0) {
                    // The margin_l offset leaves a gap above the target item rather than pinning
                    // it to the top edge.
                    layoutManager.scrollToPositionWithOffset(
                        pendingScrollPosition,
                        resources.getDimensionPixelSize(R.dimen.margin_l)
                    )
                    // Resetting here keeps later Update or Single builds from jumping back to the
                    // stored position.
                    pendingScrollPosition = -1
                }
            }
        }
    }

    private fun attachScrollListener() {
        binding?.run {
            val layoutManager = epoxyRecyclerView.layoutManager as LinearLayoutManager
            // Reaching either end of the list is forwarded to the view model, which can then load
            // earlier or later episodes.
            epoxyRecyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onStartReached() {
                    episodesViewModel.onStartReached()
                }

                override fun onEndReached() {
                    episodesViewModel.onEndReached()
                }
            })
        }
    }

    private fun positionDialog(coordinates: Coordinates) {
        val window = dialog?.window
        val windowParams = window?.attributes

        // TOP|START gravity makes x and y offsets from the top-left corner of the screen.
        windowParams?.gravity = Gravity.TOP or Gravity.START
        windowParams?.x = adjustedX(coordinates.pointX)
        windowParams?.y = adjustedY(coordinates.pointY)
        window?.attributes = windowParams

        binding?.root?.visibility = View.VISIBLE
    }

    /**
     * Shifts left by the item widget width and back right by the arrow position. For example, with
     * x = 900, a width of 300 and an arrow position of 40, the result is 640.
     */
    private fun adjustedX(x: Int): Int {
        return (
            x - requireContext().resources.getDimensionPixelSize(R.dimen.video_list_item_widget_width) +
                requireContext().resources.getDimensionPixelSize(R.dimen.video_list_options_arrow_position)
            )
    }

    /**
     * Moves the dialog down by the arrow dimension, so it opens just below the tapped point.
     */
    private fun adjustedY(y: Int): Int {
        return (
            y + requireContext().resources.getDimensionPixelSize(
                R.dimen.video_list_options_arrow
            )
            )
    }

    private fun onSelectedSeason(selectedSeason: String) {
        binding?.run {
            // A blank season hides the title but still sets its text.
            title.visibility = if (selectedSeason.isNotBlank()) View.VISIBLE else View.GONE
            title.text = selectedSeason
        }
    }

    private fun onVideoOptionsClicked(coordinates: Coordinates, video: VideoModel) {
        // The options state is set on the activity-scoped view model before the navigation event
        // is sent.
        optionsViewModel.showOptions(
            coordinates,
            video,
            null,
            RowCategory.PLAYER
        )
        navigationViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.OPTIONS))
    }

    private fun onEpisodes(display: VideoDisplay) {
        // The when is exhaustive over the three display kinds handled here. Only Episodes stores a
        // scroll position.
        when (display) {
            is VideoDisplay.Episodes -> showEpisodesDisplay(display)
            is VideoDisplay.Single -> showEpisodes(display)
            is VideoDisplay.Update -> showEpisodesUpdate(display)
        }
    }

    private fun showEpisodes(display: VideoDisplay.Single) {
        binding?.run {
            epoxyRecyclerView.visibility = View.VISIBLE
            rowController.setData(display)
            refreshDecorations()
        }
    }

    private fun showEpisodesDisplay(display: VideoDisplay.Episodes) {
        binding?.run {
            // An empty list hides the RecyclerView and leaves the controller data and pending
            // scroll as they were.
            if (display.items.isEmpty()) {
                epoxyRecyclerView.visibility = View.GONE
            } else {
                epoxyRecyclerView.visibility = View.VISIBLE
                pendingScrollPosition = display.position
                rowController.setData(display)
                refreshDecorations()
            }
        }
    }

    /**
     * Update changes neither visibility nor the pending scroll. It only replaces the data.
     */
    private fun showEpisodesUpdate(display: VideoDisplay.Update) {
        rowController.setData(display)
        refreshDecorations()
    }

    private fun refreshDecorations() {
        binding?.run {
            // Every existing decoration is removed before one is added, so repeated updates do not
            // stack spacing.
            while (epoxyRecyclerView.itemDecorationCount > 0) {
                epoxyRecyclerView.removeItemDecorationAt(0)
            }
            epoxyRecyclerView.addItemDecoration(EpisodeItemDecoration())
        }
    }

    private fun observeViewModels() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, even
        // though the view models outlive it.
        episodesViewModel.episodes.observeWith(viewLifecycleOwner, ::onEpisodes)

        episodesViewModel.selectedSeason.observeWith(viewLifecycleOwner, ::onSelectedSeason)

        // The view model can close the dialog through this event.
        episodesViewModel.dismissEvent.observeWith(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun onOpenPlayer(index: Int, video: VideoModel) {
        // The tap is tracked first, then navigation starts. The index is the row position passed
        // by the controller, and the source is the PLAYER row category.
        actionViewModel.track(
            AnalyticsAction.Player.PlayerOpened(
                video.seriesTitle,
                video.title,
                TrackInfo.Source(RowCategory.PLAYER.value),
                TrackInfo.Channel(video.channelId),
                TrackInfo.ContentId(video.contentId),
                TrackInfo.Name(video.seriesTitle),
                TrackInfo.Subtitle(video.title),
                TrackInfo.Index(index),
                TrackInfo.Other(OriginLabel.Episodes.value)
            )
        )

        navigationViewModel.navigate(
            NavigateEvent.PlayWithConfig(
                PlayConfig.create(video.contentId)
            )
        )
    }

    fun setupTouchListeners() {
        // Returning false lets the touch carry on, so scrolling and item clicks still work. The
        // list has its own listener because touches inside it go to the list rather than to the
        // root's listener.
        val touchListener = View.OnTouchListener { v, event ->
            episodesViewModel.onUserInteraction()

            false
        }

        binding?.root?.setOnTouchListener(touchListener)
        binding?.epoxyRecyclerView?.setOnTouchListener(touchListener)
    }
}
