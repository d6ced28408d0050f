/*
 * Shows the player options as an undimmed dialog with a transparent background, placed at
 * coordinates that come from the shared PlayerOptionsViewModel. The view models are built lazily
 * from the BroomInjector component. The options and help models are scoped to the activity, so
 * other screens in that activity get the same instances, while the analytics model is scoped to
 * this fragment. onCreate picks a child or adult theme from the repository's age group, and
 * onViewCreated then subscribes to the options state and the coordinates. Each options state
 * rebinds the quality, subtitle, help and debug rows, and each coordinate update moves the window
 * and shows the root view.
 */
package nl.norvovo.mobile.presentation.ui.player.v1.options

import analytics.AnalyticsViewModel
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import component.ViewModelComponent
import base.BaseDialogFragment
import analytics.AnalyticsEvents
import extensions.observe
import app.extensions2.viewBinding
import instrumentation.ClickTracker
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import player.HelpViewModel
import playeroptions.PlayerOptionsViewModel
import profiles.ChildAgeGroup
import repositories.OptionsRepository
import results.valueOrNull
import subtitles.SubtitleModel
import zendesk.support.guide.HelpCenterActivity

class PlayerOptionsDialogTabletFragment : BaseDialogFragment() {

    /**
     * The binding is nullable and is always read through safe calls, so updates that arrive while
     * no view is bound do nothing.
     */
    private val binding: FragmentPlayerOptionsTabletBinding? by viewBinding(
        FragmentPlayerOptionsTabletBinding::bind
    )

    /**
     * Built on first access, which must come after the fragment is attached because
     * requireActivity throws otherwise; it throws IllegalStateException if BroomInjector.get()
     * returns null.
     */
    private val playerOptionsViewModel: PlayerOptionsViewModel by lazy {
        BroomInjector.get()?.let { holder ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    // The factory returns the component's instance whatever class is asked for;
                    // the cast holds only because it is requested for PlayerOptionsViewModel
                    // alone.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (holder.component() as ViewModelComponent).playerOptionsViewModel() as T
                }
            )[PlayerOptionsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val helpViewModel: HelpViewModel by lazy {
        BroomInjector.get()?.let { holder ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (holder.component() as ViewModelComponent).helpViewModel() as T
                }
            )[HelpViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Scoped to this fragment rather than the activity, so each dialog instance gets its own
     * analytics model.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        BroomInjector.get()?.let { holder ->
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (holder.component() as ViewModelComponent).analyticsViewModel() as T
                }
            )[AnalyticsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val optionsRepository: OptionsRepository by lazy {
        BroomInjector.get()?.let { holder ->
            (holder.component() as ViewModelComponent).optionsRepository()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Shifts left by the start margin and right by the end margin; if pointX were 500 with margins
     * of 16 and 24 px, x would be 508.
     */
    private fun adjustPointX(pointX: Int): Int = pointX -
        requireContext().resources.getDimensionPixelSize(R.dimen.options_margin_start) +
        requireContext().resources.getDimensionPixelSize(R.dimen.options_margin_end)

    /**
     * Moves the anchor down by the top offset; pointY 300 with a 20 px offset gives 320.
     */
    private fun adjustPointY(pointY: Int): Int = pointY +
        requireContext().resources.getDimensionPixelSize(R.dimen.options_offset_top)

    private fun setDebugVisibility(visible: Boolean) {
        binding?.let {
            it.optionDebug.isVisible = visible
            // The listener is replaced on every options state, and the inner `it` is the clicked
            // view, not the binding.
            it.optionDebug.setOnClickListener {
                ClickTracker.trackClick(it)
                playerOptionsViewModel.openDebugOptions(requireContext())
            }
        }
    }

    private fun setHelpVisibility(visible: Boolean) {
        binding?.let {
            it.optionHelp.isVisible = visible
            it.optionHelp.setOnClickListener {
                ClickTracker.trackClick(it)
                openHelp()
            }
        }
    }

    private fun bindQualityOptions(options: QualityModel) {
        // Re-bound on each options state; a quality pick calls onQualityOptionClicked.
        binding?.optionQuality?.bind(
            options = options,
            onItemSelect = ::onQualityOptionClicked
        )
    }

    private fun bindSubtitles(model: SubtitleModel) {
        binding?.optionSubtitles?.bind(
            options = model,
            onItemSelect = ::onSubtitlesOptionClicked
        )
    }

    // Anchors the dialog window at the given coordinates and reveals the content.
    private fun onCoordinates(coordinates: Coordinates) {
        val window = dialog?.window
        val attributes = window?.attributes
        // TOP|START makes x and y offsets from the top-left corner instead of from the centre.
        attributes?.gravity = Gravity.TOP or Gravity.START
        attributes?.x = adjustPointX(coordinates.pointX)
        attributes?.y = adjustPointY(coordinates.pointY)
        // Assigning the attributes back is what makes the window apply the new gravity and
        // position.
        window?.attributes = attributes
        binding?.root?.visibility = View.VISIBLE
    }

    private fun openHelp() {
        analyticsViewModel.track(AnalyticsEvents.ScreenAction.HELP)
        HelpCenterActivity.builder().show(requireContext())
        // The dialog closes once the help screen has been launched.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style =
            when (optionsRepository.childAgeGroup().valueOrNull()) {
                ChildAgeGroup.CHILD_YOUNG, ChildAgeGroup.CHILD_MEDIUM -> R.style.theme_child
                else -> R.style.theme_adult
            }
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // A dim amount of zero keeps the player behind the dialog at full brightness.
        params?.dimAmount = 0.0f
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop once the view is destroyed.
        observeViewModels()
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        bindQualityOptions(state.playerOptions)
        bindSubtitles(state.subtitles)
        setHelpVisibility(state.helpVisible)
        setDebugVisibility(state.debugVisible)
        // Asks for a new layout pass after the rows have changed content or visibility.
        binding?.root?.requestLayout()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onQualityOptionClicked(option: QualityType, options: List<QualityType>) {
        // Falls back to 0 when no view is bound; otherwise it is the container's current measured
        // height.
        val optionHeight = binding?.optionsContainer?.height ?: 0
        // Posted through the activity-scoped HelpViewModel, so other observers in the activity
        // receive the new height.
        helpViewModel.postEvent(NavigateEvent.HeightChangedEvent(optionHeight))
    }

    private fun onSubtitlesOptionClicked(enabled: Boolean) {
        playerOptionsViewModel.setSubtitlesEnabled(enabled)
    }

    private fun observeViewModels() {
        playerOptionsViewModel.optionsState.observe(
            viewLifecycleOwner,
            onChange = ::onPlayerOptions
        )
        // Each coordinate emission repositions the window through onCoordinates.
        playerOptionsViewModel.coordinates.observe(
            viewLifecycleOwner,
            onChange = ::onCoordinates
        )
    }
}
