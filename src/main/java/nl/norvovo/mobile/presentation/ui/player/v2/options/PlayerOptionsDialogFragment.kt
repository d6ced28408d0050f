/*
 * A bottom sheet that shows the player's quality, subtitle, help and debug options. The view
 * models and repository are built lazily from BroomInjector's app component. onCreate picks a
 * theme from the child age group. onViewCreated then hooks the show listener and close button and
 * starts collecting the options flow. Each emitted PlayerOptionsModel rebinds every row and sets
 * help and debug visibility, and each click is recorded with ClickTracker before it is passed to a
 * view model.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options

import extensions.collect
import app.extensions2.viewBinding

import util.toUserState

import profile.ChildAgeGroup

import data.OptionsRepository

import instrumentation.ClickTracker

import analytics.AnalyticsViewModel

import options.PlayerOptionsViewModel

import navigation.HelpViewModel

import navigation.NavigateEvent

import entrypoints.ProfileEntryPoint

import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerOptionsBinding

import component.BroomInjector

import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType

import subtitles.SubtitleModel

import analytics.AnalyticsEvents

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

import zendesk.support.guide.HelpCenterActivity

class PlayerOptionsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to requireActivity(), so this instance is shared across the activity and outlives the
     * dialog. The factory ignores modelClass and casts whatever the component returns, so it only
     * suits this one class. First access throws if the fragment is not attached or appComponent is
     * null.
     */
    private val viewModel: PlayerOptionsViewModel by lazy {
        BroomInjector.appComponent?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.viewModelComponent().playerOptionsViewModel() as T
                }
            })[PlayerOptionsViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Also activity-scoped. It is used only to send the navigation event when a quality option is
     * clicked.
     */
    private val optionsViewModel: HelpViewModel by lazy {
        BroomInjector.appComponent?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.viewModelComponent().helpViewModel() as T
                }
            })[HelpViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Scoped to this fragment, unlike the two above, so it is cleared when the dialog fragment is
     * destroyed.
     */
    private val playerOptionsViewModel: AnalyticsViewModel by lazy {
        BroomInjector.appComponent?.let { component ->
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return component.viewModelComponent().analyticsViewModel() as T
                }
            })[AnalyticsViewModel::class.java]
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * First read in onCreate, so the injector must be initialized before this fragment is created,
     * or the error is thrown there.
     */
    private val dependency: OptionsRepository by lazy {
        BroomInjector.appComponent?.let { component ->
            component.viewModelComponent().optionsRepository()
        } ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Every use below goes through ?., so a null binding makes that step skip silently instead of
     * crashing.
     */
    private val binding by viewBinding(FragmentPlayerOptionsBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Child profiles get their own bottom sheet theme
        val userState = dependency.childAgeGroup().toUserState()
        // For example, CHILD_YOUNG or CHILD_MEDIUM gets the child overlay, and any other group,
        // including an unmatched one, falls back to the default overlay.
        val styleId = when (userState) {
            ChildAgeGroup.CHILD_MEDIUM,
            ChildAgeGroup.CHILD_YOUNG -> R.style.ThemeOverlay_BottomSheet_Child

            else -> R.style.ThemeOverlay_BottomSheet_Default
        }

        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate and not in a later callback.
        setStyle(STYLE_NORMAL, styleId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_player_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog already exists by onViewCreated, and the listener must be set before the
        // dialog is shown in onStart, or the expand step never runs.
        attachShowListener()
        setupCloseButton()
        observeOptions()
    }

    private fun setupCloseButton() {
        binding?.buttonClose?.setOnClickListener(::onCloseClicked)
    }

    private fun setDebugVisible(visible: Boolean) {
        // The click listener is set again on every emission. Each call replaces the previous
        // listener, so repeats do not stack.
        binding?.optionDebug?.apply {
            isVisible = visible
            setOnClickListener(::onDebugClicked)
        }
    }

    private fun setHelpVisible(visible: Boolean) {
        binding?.optionHelp?.apply {
            isVisible = visible
            setOnClickListener(::onHelpClicked)
        }
    }

    private fun bindAudioOptions(playerOptions: QualityModel) {
        binding?.optionQuality?.bind(
            model = playerOptions,
            onOptionClicked = ::onQualityOptionClicked,
        )
    }

    private fun attachShowListener() {
        dialog?.setOnShowListener(::expandBottomSheet)
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        // A dialog that is not a BottomSheetDialog, or one with no design_bottom_sheet view,
        // leaves the sheet in its default state.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Skipping the collapsed state means a downward drag dismisses the sheet instead of
            // stopping at a peek height.
            behavior.skipCollapsed = true
            behavior.isFitToContents = true
        }
    }

    private fun bindSubtitleOptions(subtitleOptions: SubtitleModel) {
        binding?.optionSubtitles?.bind(
            model = subtitleOptions,
            action = ::onSubtitlesOptionClicked,
        )
    }

    private fun onCloseClicked(view: View) {
        ClickTracker.track(view)
        dismiss()
    }

    private fun onHelpClicked(view: View) {
        ClickTracker.track(view)
        openHelpCenter()
    }

    private fun onDebugClicked(view: View) {
        ClickTracker.track(view)
        viewModel.openDebugScreen(requireContext())
    }

    private fun openHelpCenter() {
        // The options are dismissed through the shared view model before the help center is
        // launched and the screen event is tracked.
        viewModel.dismissOptions()
        playerOptionsViewModel.trackScreen(AnalyticsEvents.ScreenAction.HELP_CENTER)
        HelpCenterActivity.builder().show(requireContext())
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        bindAudioOptions(state.playerOptions)
        bindSubtitleOptions(state.subtitleModel)
        setHelpVisible(state.isHelpVisible)
        setDebugVisible(state.isDebugVisible)

        // Visibility changes can alter the content height, and with isFitToContents the sheet
        // re-measures to follow it.
        binding?.root?.requestLayout()
    }

    private fun onQualityOptionClicked(qualityType: QualityType, options: List<*>) {
        // The same AddProfileAction with the QUALITY_OPTION_V2 entry point is sent whatever
        // quality type or option list is passed in.
        optionsViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.QUALITY_OPTION_V2))
    }

    private fun onSubtitlesOptionClicked(enabled: Boolean) {
        viewModel.setSubtitlesEnabled(enabled)
    }

    private fun observeOptions() {
        // Collection is tied to viewLifecycleOwner rather than to the fragment itself, so
        // emissions drive only the current view.
        viewModel.getOptionsFlow().collect(viewLifecycleOwner) { state ->
            onPlayerOptions(state)
        }
    }
}
