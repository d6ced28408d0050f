/*
 * Shows the tablet player-options dialog (quality, subtitles, help and debug rows) and places it
 * next to a point on screen. onCreate picks the dialog style from the child age group.
 * onCreateView and onStart make the window background transparent and undimmed. onViewCreated
 * subscribes to two DialogViewModel flows: option models fill the rows, and coordinates move the
 * window and show the root. Dependencies are built lazily from the BroomInjector component holder,
 * and each getter throws if that holder is null. HelpViewModel and DialogViewModel are scoped to
 * the host activity, so their state outlives this dialog.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options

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
import base.BaseDialogFragment
import analytics.AnalyticsEvents
import extensions.collectIn
import app.extensions2.viewBinding
import help.HelpViewModel
import instrumentation.ClickTracker
import util.toUserState
import component.BroomInjector
import component.ViewModelComponent
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import playeroptions.DialogViewModel
import profile.ChildAgeGroup
import settings.OptionsRepository
import subtitles.SubtitleModel
import zendesk.support.guide.HelpCenterActivity

class PlayerOptionsDialogTabletFragment : BaseDialogFragment() {

    /**
     * Scoped to this fragment, not the activity, and only built the first time openHelpCenter
     * tracks an event.
     */
    private val playerViewModel: AnalyticsViewModel by lazy {
        BroomInjector.componentHolder()?.let { holder ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (holder.get() as ViewModelComponent).analyticsViewModel() as T
            })[AnalyticsViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Read only in onCreate to choose the dialog style.
     */
    private val settingsProvider: OptionsRepository by lazy {
        BroomInjector.componentHolder()?.let { holder ->
            (holder.get() as ViewModelComponent).optionsRepository()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Uses requireActivity() as owner, so this is the activity-wide HelpViewModel instance.
     * Touching it before the fragment is attached throws.
     */
    private val playbackViewModel: HelpViewModel by lazy {
        BroomInjector.componentHolder()?.let { holder ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (holder.get() as ViewModelComponent).helpViewModel() as T
            })[HelpViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Also activity-scoped, so the flows observed here and the subtitle offset set here live on
     * past this dialog.
     */
    private val dialogViewModel: DialogViewModel by lazy {
        BroomInjector.componentHolder()?.let { holder ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (holder.get() as ViewModelComponent).dialogViewModel() as T
            })[DialogViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Every use goes through ?., so a null binding turns the step into a no-op instead of a crash.
     */
    private val binding: FragmentPlayerOptionsTabletBinding? by viewBinding(FragmentPlayerOptionsTabletBinding::bind)

    /**
     * Places the dialog's left edge options_width to the left of x, shifted by the delta. For
     * example, x = 800, width 300 px and delta 20 px give 520.
     */
    private fun calculateXOffset(x: Int): Int {
        return x - requireContext().resources.getDimensionPixelSize(R.dimen.options_width) +
            requireContext().resources.getDimensionPixelSize(R.dimen.options_delta_point_x)
    }

    /**
     * For example, y = 100 with a 16 px delta gives 116.
     */
    private fun calculateYOffset(y: Int): Int {
        return y + requireContext().resources.getDimensionPixelSize(R.dimen.options_delta_point_y)
    }

    private fun setDebugVisible(visible: Boolean) {
        binding?.apply {
            optionDebug.isVisible = visible
            // A new listener is set on every options emission and replaces the one before it.
            optionDebug.setOnClickListener { view ->
                ClickTracker.track(view)
                val context = requireContext()
                dialogViewModel.openDebugScreen(context)
            }
        }
    }

    private fun setHelpVisible(visible: Boolean) {
        binding?.apply {
            optionHelp.isVisible = visible
            optionHelp.setOnClickListener { view ->
                ClickTracker.track(view)
                openHelpCenter()
            }
        }
    }

    private fun bindQualityModel(model: QualityModel) {
        // The row reports taps through onQualityOptionClicked.
        binding?.optionQuality?.bind(model, ::onQualityOptionClicked)
    }

    private fun bindSubtitleModel(model: SubtitleModel) {
        binding?.optionSubtitles?.bind(model, ::onSubtitlesOptionClicked)
    }

    private fun onCoordinates(coordinates: Coordinates) {
        // If there is no dialog or window, positioning is skipped, but the root below is still
        // made visible.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            // TOP or START makes x and y act as offsets from the top-left corner, as the offset
            // helpers assume.
            layoutParams.gravity = Gravity.TOP or Gravity.START
            layoutParams.x = calculateXOffset(coordinates.pointX)
            layoutParams.y = calculateYOffset(coordinates.pointY)
            // The attributes must be assigned back for the window to apply the changes.
            window.attributes = layoutParams
        }

        // The root is set visible only here, after a coordinate has arrived.
        binding?.root?.isVisible = true
    }

    private fun openHelpCenter() {
        // The event is tracked before the help screen opens. The dialog then closes itself.
        playerViewModel.trackEvent(AnalyticsEvents.ScreenAction.HELP_CENTER)
        HelpCenterActivity
            .builder()
            .show(requireContext())
        dismiss()
    }

    private fun onPlayerOptions(playerOptions: PlayerOptionsModel) {
        bindQualityModel(playerOptions.qualityModel)
        bindSubtitleModel(playerOptions.subtitleModel)
        setHelpVisible(playerOptions.isHelpVisible)
        setDebugVisible(playerOptions.isDebugVisible)

        // Row contents and visibility may have changed, so a new measure is requested.
        binding?.root?.requestLayout()
    }

    private fun onQualityOptionClicked(participant: QualityType, qualities: List<*>) {
        // Sends the container's current pixel height, or 0 when there is no binding.
        val viewHeight = binding?.optionsContainer?.height ?: 0
        playbackViewModel.navigate(NavigateEvent.HeightChanged(viewHeight))
    }

    private fun onSubtitlesOptionClicked(subtitlesEnabled: Boolean) {
        val viewHeight = binding?.optionsContainer?.height ?: 0
        // Sends the toggle state together with the container height, measured the same way as for
        // quality.
        dialogViewModel.setSubtitlesOffset(subtitlesEnabled, viewHeight)
    }

    private fun observeViewModels() {
        // Both collections are tied to the view lifecycle. This must run after the view exists,
        // which is why it is called from onViewCreated.
        dialogViewModel.getOptionsFlow().collectIn(viewLifecycleOwner, ::onPlayerOptions)
        dialogViewModel.coordinates.collectIn(viewLifecycleOwner, ::onCoordinates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast allows null. Null and every group other than the two young ones get the default
        // tablet style.
        val style = when (settingsProvider.childAgeGroup().toUserState() as ChildAgeGroup?) {
            ChildAgeGroup.CHILD_YOUNG, ChildAgeGroup.CHILD_MEDIUM -> R.style.StyleDialog_AlertDialog_Child_Tablet_PlayerOptions
            else -> R.style.StyleDialog_AlertDialog_Tablet_PlayerOptions
        }
        // setStyle must come before the dialog is built. onCreate runs before that happens.
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.dimAmount = 0f // Sets the background dim amount to 0% (fully transparent)
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is drawn or positioned until these flows emit.
        observeViewModels()
    }
}
