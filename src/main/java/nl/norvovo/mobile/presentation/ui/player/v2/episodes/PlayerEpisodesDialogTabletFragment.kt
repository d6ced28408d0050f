/*
 * Shows a dialog listing a series' episodes, placed next to a screen point given in the navigation
 * arguments and themed by the profile's age group. onCreate picks the theme, onViewCreated wires
 * the list, paging, observers and touch handling, and onStart sizes and places the window, then
 * asks the presenter to load episodes. The presenter's episodes, selectedSeason and dismissEvent
 * flows drive the list, the title and closing. highlightedPosition carries the selected index from
 * renderEpisodes into the controller's next model build, so the list scrolls to it once.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.episodes

import analytics.AnalyticsViewModel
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
import app.R
import databinding.FragmentPlayerEpisodesTabletBinding
import decoration.EpisodeItemDecoration
import profile.ProfileEntryPoint
import di.AppInjector
import episodes.PlayerEpisodesDialogTabletFragmentArgs
import episodes.PlayerPresenter
import navigation.NavigateEvent
import extensions.collectWithLifecycle
import app.extensions2.viewBinding
import model.VideoDisplay
import model.VideoModel
import navigation.HelpViewModel
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.video.epoxy.row.VideoRowController
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import options.OptionsViewModel
import profile.ChildAgeGroup
import scroll.EndlessScrollListener
import app.analytics2.Section
import state.currentValue
import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import analytics.AnalyticsProperty

class PlayerEpisodesDialogTabletFragment : DialogFragment() {

    private val binding by viewBinding(FragmentPlayerEpisodesTabletBinding::bind)
    private val argsViewModel by navArgs<PlayerEpisodesDialogTabletFragmentArgs>()
    /**
     * Scoped to the activity, so other fragments of the activity share this PlayerPresenter and it
     * outlives the dialog; the factory runs only when no instance is stored yet. First access
     * throws IllegalStateException if AppInjector.provider() returns null, as do the other lazy
     * members below.
     */
    private val episodesViewModel by lazy {
        AppInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().playerPresenter() as T
                },
            )[PlayerPresenter::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val optionsViewModel by lazy {
        AppInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().createOptionsViewModel() as T
                },
            )[OptionsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Holds the AnalyticsViewModel and, unlike the other view models, is scoped to this fragment,
     * so it is cleared along with the dialog.
     */
    private val playerViewModel by lazy {
        AppInjector.provider()?.let { provider ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().analyticsViewModel() as T
                },
            )[AnalyticsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val navigationViewModel by lazy {
        AppInjector.provider()?.let { provider ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        provider.get().helpViewModel() as T
                },
            )[HelpViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Options repository, read only in onCreate for the age group.
     */
    private val settingsProvider by lazy {
        AppInjector.provider()?.let { it.get().optionsRepository() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val rowController = VideoRowController()
    /**
     * -1 means no scroll is pending; renderEpisodes sets it and the model build listener uses it
     * once, then resets it.
     */
    private var highlightedPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Child profiles get their own dialog theme
        val theme = when (currentValue(settingsProvider.ageGroup)) {
            ChildAgeGroup.CHILD_YOUNG,
            ChildAgeGroup.CHILD_MEDIUM,
            -> R.style.Theme_EpisodesDialog_Kids

            else -> R.style.Theme_EpisodesDialog
        }

        // The style has to be set before the dialog is built, which is why this runs in onCreate.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Transparent window background lets the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_episodes_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams = window?.attributes
        // A dim amount of 0 leaves the content behind the dialog undarkened. Height is a fraction
        // of the screen: a 2000 px screen with a fraction of 0.8 gives 1600 px.
        layoutParams?.dimAmount = 0f
        layoutParams?.height =
            (resources.displayMetrics.heightPixels * ResourcesCompat.getFloat(resources, R.dimen.episodes_dialog_height_fraction)).toInt()
        window?.attributes = layoutParams
        positionDialog(argsViewModel.coordinates)
        // Runs on every start, so returning to the dialog reloads the episodes for the same
        // series, season and video.
        episodesViewModel.loadEpisodes(argsViewModel.seriesId, argsViewModel.seasonId, argsViewModel.videoId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupScrollListener()
        observeViewModels()
        setupTouchDismiss()
    }

    private fun setupRecyclerView() {
        rowController.setOptionsClickListener { coordinates, video ->
            onVideoOptionsClicked(coordinates, video)
        }
        rowController.setItemClickListener { index, video ->
            onOpenPlayer(index, video)
        }

        binding?.apply {
            epoxyRecyclerView.adapter = rowController.adapter

            // Scroll to the selected episode once, after the models are built
            rowController.addModelBuildListener {
                // Throws ClassCastException if the list is given any other layout manager.
                val lm = epoxyRecyclerView.layoutManager as LinearLayoutManager
                highlightedPosition
                    .takeIf { it >= 0 }
                    ?.let {
                        lm.scrollToPositionWithOffset(it, resources.getDimensionPixelSize(R.dimen.episodes_list_scroll_offset))
                        highlightedPosition = -1
                    }
            }
        }
    }

    /**
     * The listener asks the presenter for next or previous pages; new pages come back through the
     * episodes flow and onEpisodes.
     */
    private fun setupScrollListener() {
        binding?.epoxyRecyclerView?.apply {
            val lm = layoutManager as LinearLayoutManager
            addOnScrollListener(
                object : EndlessScrollListener(lm) {
                    override fun onLoadNext() {
                        episodesViewModel.loadNextPage()
                    }

                    override fun onLoadPrevious() {
                        episodesViewModel.loadPreviousPage()
                    }
                },
            )
        }
    }

    /**
     * Shifts the anchor x left by the anchor offset and right by the start margin: x 500, offset
     * 40, margin 16 gives 476.
     */
    private fun toHorizontalOffset(x: Int): Int =
        x - requireContext().resources.getDimensionPixelSize(R.dimen.episodes_dialog_anchor_offset) +
            requireContext().resources.getDimensionPixelSize(R.dimen.episodes_dialog_margin_start)

    private fun toVerticalOffset(y: Int): Int =
        y + requireContext().resources.getDimensionPixelSize(R.dimen.episodes_dialog_margin_top)

    /**
     * With TOP or START gravity, x and y are offsets from the top-left edge of the screen. The
     * root is made visible only after the window has been placed.
     */
    private fun positionDialog(coordinates: Coordinates) {
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.TOP or Gravity.START
        layoutParams?.x = toHorizontalOffset(coordinates.pointX)
        layoutParams?.y = toVerticalOffset(coordinates.pointY)
        window?.attributes = layoutParams
        binding?.root?.visibility = View.VISIBLE
    }

    private fun observeViewModels() {
        episodesViewModel.episodes.collectWithLifecycle(viewLifecycleOwner, ::onEpisodes)
        episodesViewModel.selectedSeason.collectWithLifecycle(viewLifecycleOwner, ::onSelectedSeason)
        // The presenter, not this fragment, decides when the dialog should close; any emission
        // dismisses it.
        episodesViewModel.dismissEvent.collectWithLifecycle(viewLifecycleOwner, { dismiss() })
    }

    private fun onEpisodes(controllerState: VideoDisplay) {
        when (controllerState) {
            is VideoDisplay.Items -> renderItems(controllerState)
            is VideoDisplay.Episodes -> renderEpisodes(controllerState)
            is VideoDisplay.Placeholder -> renderPlaceholder(controllerState)
        }
    }

    /**
     * An empty list only hides the list; the old rows and any pending highlight stay as they were.
     * The highlight is stored before setData so the build listener sees it.
     */
    private fun renderEpisodes(state: VideoDisplay.Episodes) {
        binding?.apply {
            if (state.items.isEmpty()) {
                epoxyRecyclerView.visibility = View.GONE
            } else {
                epoxyRecyclerView.visibility = View.VISIBLE
                highlightedPosition = state.selectedPosition
                rowController.setData(state)
                resetItemDecorations()
            }
        }
    }

    /**
     * Items carry no selection, so no scroll is scheduled.
     */
    private fun renderItems(state: VideoDisplay.Items) {
        binding?.apply {
            epoxyRecyclerView.visibility = View.VISIBLE
            rowController.setData(state)
            resetItemDecorations()
        }
    }

    /**
     * Leaves visibility alone, so a list hidden by an empty Episodes state stays hidden while
     * placeholders are set.
     */
    private fun renderPlaceholder(state: VideoDisplay.Placeholder) {
        rowController.setData(state)
        resetItemDecorations()
    }

    private fun onOpenPlayer(index: Int, selectedVideo: VideoModel) {
        val programId = selectedVideo.programId
        val programTitle = selectedVideo.programTitle
        // Records the click with the row index as position and the episodes section name before
        // asking for the player.
        playerViewModel.track(
            AnalyticsEvent.Click.Episode(
                programId = programId,
                programTitle = programTitle,
                trackInfos = arrayOf(
                    AnalyticsProperty.ScreenName(AnalyticsScreen.PLAYER.trackingName),
                    AnalyticsProperty.VideoId(selectedVideo.videoId),
                    AnalyticsProperty.Category(selectedVideo.category),
                    AnalyticsProperty.ProgramId(selectedVideo.programId),
                    AnalyticsProperty.ProgramTitle(selectedVideo.programTitle),
                    AnalyticsProperty.Position(index),
                    AnalyticsProperty.SectionName(Section.Episodes.value),
                ),
            ),
        )
        // Asks for the player through the activity-scoped navigation model; the dialog itself is
        // not dismissed here.
        navigationViewModel
            .addProfileAction(NavigateEvent.OpenPlayer(PlayConfig.forVideo(videoId = selectedVideo.videoId)))
    }

    private fun onSelectedSeason(sectionTitle: String) {
        binding?.apply {
            // A blank title hides the view but its text is still replaced.
            title.visibility = if (sectionTitle.isBlank()) View.GONE else View.VISIBLE
            title.text = sectionTitle
        }
    }

    private fun onVideoOptionsClicked(coordinates: Coordinates, video: VideoModel) {
        // Passes null as the third argument and the player screen for analytics.
        optionsViewModel.showOptions(coordinates, video, null, AnalyticsScreen.PLAYER)
        // Options are shown through the shared options model, and navigation is then told which
        // entry point opened them.
        navigationViewModel.addProfileAction(NavigateEvent.AddProfileAction(ProfileEntryPoint.OPTIONS))
    }

    /**
     * Called after each setData so that decorations do not stack up across renders; exactly one
     * EpisodeItemDecoration remains.
     */
    private fun resetItemDecorations() {
        binding?.epoxyRecyclerView?.apply {
            // Replace any existing item decorations with a single one
            while (itemDecorationCount > 0) {
                // Always removes index 0 because the remaining decorations shift down after each
                // removal.
                removeItemDecorationAt(0)
            }
            addItemDecoration(EpisodeItemDecoration())
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so scrolling and row clicks still work; the
     * presenter only learns that the dialog was touched.
     */
    fun setupTouchDismiss() {
        val closeTouchListener = View.OnTouchListener { _, _ ->
            episodesViewModel.onDialogTouched()
            false
        }

        binding?.root?.setOnTouchListener(closeTouchListener)
        binding?.epoxyRecyclerView?.setOnTouchListener(closeTouchListener)
    }
}
