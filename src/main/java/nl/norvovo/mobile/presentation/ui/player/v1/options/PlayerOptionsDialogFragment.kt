package nl.norvovo.mobile.presentation.ui.player.v1.options

import extensions.observe
import app.extensions2.viewBinding
import B8.parseChildAgeGroup
import Eh.ChildAgeGroup
import Gc.PlayerOptionsViewModel
import Gh.OptionsRepository
import N9.LayoutRes
import N9.StyleRes
import instrumentation.ClickTracker
import O9.AnalyticsViewModel
import component.BroomInjector
import component.ViewModelComponent
import Va.ProfileEntryPoint
import Xa.HelpViewModel
import Z9.FragmentPlayerOptionsBinding
import Za.NavigateEvent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kc.PlayerOptionsModel
import nc.QualityOptionsModel
import nc.QualityType
import qc.SubtitleModel
import zendesk.support.guide.HelpCenterActivity
import zg.AnalyticsEvents

class PlayerOptionsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so the same instance is shared with other screens of that activity
     * and outlives this dialog. Being lazy, it must not be read before the fragment is attached,
     * or requireActivity throws.
     */
    private val optionsViewModel: PlayerOptionsViewModel by lazy {
        BroomInjector.requireDependency()?.let { dependency ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always returns the component's options
                    // view model, so it is only correct for the class requested below.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (dependency.viewModelsComponent as ViewModelComponent).getPlayerOptionsViewModel() as T
                },
            ).get(PlayerOptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Also activity-scoped, so navigation events reach whatever observes this view model outside
     * the dialog.
     */
    private val playerViewModel: HelpViewModel by lazy {
        BroomInjector.requireDependency()?.let { dependency ->
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (dependency.viewModelsComponent as ViewModelComponent).getHelpViewModel() as T
                },
            ).get(HelpViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to this fragment, unlike the two above, so it is cleared when the dialog fragment is
     * destroyed.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        BroomInjector.requireDependency()?.let { dependency ->
            ViewModelProvider(
                this@PlayerOptionsDialogFragment,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        (dependency.viewModelsComponent as ViewModelComponent).getAnalyticsViewModel() as T
                },
            ).get(AnalyticsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * First read in onCreate, so an uninitialised injector fails there with IllegalStateException
     * before any view exists.
     */
    private val configProvider: OptionsRepository by lazy {
        BroomInjector.requireDependency()?.let { dependency ->
            (dependency.viewModelsComponent as ViewModelComponent).getConfigProvider()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val binding by viewBinding(FragmentPlayerOptionsBinding::bind)

    private fun setupCloseButton() {
        binding?.let { b ->
            b.btnClose.setOnClickListener { view -> onCloseClick(view) }
        }
    }

    private fun updateDebugOption(visible: Boolean) {
        binding?.let { b ->
            b.optionDebug.isVisible = visible
            // The listener is set on every report even while the option is hidden; each call
            // replaces the previous one.
            b.optionDebug.setOnClickListener { view -> onDebugClick(view) }
        }
    }

    private fun updateHelpOption(visible: Boolean) {
        binding?.let { b ->
            b.optionHelp.isVisible = visible
            b.optionHelp.setOnClickListener { view -> onHelpClick(view) }
        }
    }

    private fun renderQualityOptions(options: QualityOptionsModel) {
        binding?.let { b ->
            b.optionQualities.setup(options, ::onQualityOptionClicked)
        }
    }

    private fun renderSubtitleOptions(options: SubtitleModel) {
        binding?.let { b ->
            b.optionSubtitles.setup(options, ::onSubtitlesOptionClicked)
        }
    }

    private fun attachOnShowListener() {
        this.dialog?.let { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        }
    }

    private fun openHelpCenter() {
        optionsViewModel.onHelpCenterClick()
        analyticsViewModel.trackScreenActionEvent(AnalyticsEvents.ScreenAction.HELP_CENTER)

        // The view model and analytics are notified before the activity launches, so both run even
        // if the launch fails.
        HelpCenterActivity.builder().show(requireContext())
    }

    /**
     * Handles the click on the 'Close' button: reports the click to the
     * `ClickTracker` and dismisses the player options dialog.
     */
    private fun onCloseClick(view: View) {
        ClickTracker.tac(view)
        dismiss()
    }

    companion object {
        /**
         * Expands the bottom sheet when the associated dialog is shown.
         *
         * If the provided dialog interface is a `BottomSheetDialog`, the bottom sheet container
         * is looked up in the dialog, its state is set to expanded, the collapsed state is skipped
         * and the sheet is made hideable.
         *
         * @param di The dialog interface representing the dialog instance that is being shown.
         */
        private fun expandBottomSheet(di: DialogInterface) {
            val bottomSheetDialog = (di as? BottomSheetDialog) ?: return
            val sheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet,
            ) ?: return
            // Both early returns above make this a silent no-op when the dialog is not a
            // BottomSheetDialog or has no sheet container.
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsed skipped and hiding allowed, dragging the sheet down dismisses it
            // instead of stopping at a peek height.
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the young and medium child groups get the kids theme; every other parsed value
        // falls back to the default theme.
        val ageGroup = configProvider.getPlaybackConfig().parseChildAgeGroup()
        val dialogTheme = if (ageGroup == ChildAgeGroup.CHILD_YOUNG || ageGroup == ChildAgeGroup.CHILD_MEDIUM) {
            StyleRes.BottomSheet_Dialog_Theme_Transparent_Kids
        } else {
            StyleRes.BottomSheet_Dialog_Theme_Transparent
        }
        // The style must be set here because the dialog is built from it after onCreate; setting
        // it later has no effect on the shown dialog.
        setStyle(STYLE_NORMAL, dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutRes.fragment_player_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog already exists by onViewCreated, so the show listener is attached before the
        // dialog is first shown.
        attachOnShowListener()
        setupCloseButton()
        observeOptions()
    }

    /**
     * Handles a click on a quality option by dispatching a navigation event
     * with the `QUALITY_OPTION_V1` entry point.
     *
     * @param option The selected `QualityType`.
     * @param profiles The list passed along with the selected option.
     */
    private fun onQualityOptionClicked(option: QualityType, profiles: List<*>) {
        playerViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.QUALITY_OPTION_V1))
    }

    /**
     * Passes the chosen subtitle preference to the view model.
     *
     * @param isEnabled A boolean indicating whether subtitles should be enabled (true) or disabled (false).
     */
    private fun onSubtitlesOptionClicked(isEnabled: Boolean) {
        optionsViewModel.setSubtitlesPreference(isEnabled)
    }

    /**
     * Handles actions when the help option is clicked in the player options dialog.
     * Reports the click to the `ClickTracker` and opens the help center.
     */
    private fun onHelpClick(view: View) {
        ClickTracker.tac(view)
        openHelpCenter()
    }

    /**
     * Handles the click event when the debug option is selected in the player options dialog.
     * Reports the click to the `ClickTracker` and displays the debug information
     * through the options view model.
     */
    private fun onDebugClick(view: View) {
        ClickTracker.tac(view)
        optionsViewModel.displayDebugInfo(requireContext())
    }

    private fun onPlayerOptions(report: PlayerOptionsModel) {
        renderQualityOptions(report.qualityOptions)
        renderSubtitleOptions(report.subtitleOptions)
        updateHelpOption(report.isHelpOptionVisible)
        updateDebugOption(report.isDebugOptionVisible)
        // Visibility and content changes can alter the sheet height, so a new layout pass is
        // requested after all options are updated.
        binding?.root?.requestLayout()
    }

    private fun observeOptions() {
        // Bound to the view lifecycle, so reports stop arriving once the view is destroyed and the
        // binding goes null.
        observe(optionsViewModel.report, viewLifecycleOwner, ::onPlayerOptions)
    }
}
