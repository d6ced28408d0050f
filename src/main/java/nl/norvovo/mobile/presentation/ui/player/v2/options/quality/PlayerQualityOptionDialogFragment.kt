/*
 * Shows a bottom sheet listing playback quality choices taken from the shared player view model,
 * and sends the user's pick back to it. The view model is obtained from the activity's
 * ViewModelProvider, so this sheet reads and writes the same player state as the screen that
 * opened it. The theme is chosen in onCreate, and the show listener, close button and options
 * observer are wired in onViewCreated. Each emission of player options clears the option rows and
 * rebuilds them, marking the active one.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.currentValue
import component.AppComponent
import extensions.observeWith
import app.extensions2.viewBinding
import component.BroomInjector
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerSubOptionsBinding
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import profile.ChildAgeGroup
import repository.OptionsRepository
import instrumentation.ClickTracker
import viewmodel.PlayerViewModel
import widget.QualityOptionView
import com.google.android.material.R as MaterialR

class PlayerQualityOptionDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved lazily on first access; throws IllegalStateException when BroomInjector returns no
     * component.
     */
    private val viewModel: PlayerViewModel by lazy {
        BroomInjector.component()?.let {
            ViewModelProvider(
                owner = requireActivity(),
                factory = ViewModelFactory(it),
            )[PlayerViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Nullable, and every use goes through a safe call, so a call made while no view exists does
     * nothing.
     */
    private val binding: FragmentPlayerSubOptionsBinding? by viewBinding(
        viewBindingFactory = FragmentPlayerSubOptionsBinding::bind,
    )
    private val settings: OptionsRepository by lazy {
        BroomInjector.component()?.let {
            it.get().optionsRepository()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Child profiles use a separate dialog theme.
        val isChild = when (currentValue(settings.ageGroup())) {
            // Only these two age groups count as child; any other value, including one added
            // later, falls to the standard theme.
            ChildAgeGroup.CHILD_MEDIUM, ChildAgeGroup.CHILD_YOUNG -> true
            else -> false
        }
        val theme = when (isChild) {
            true -> R.style.OptionsBottomSheetTheme_Child
            false -> R.style.OptionsBottomSheetTheme
        }
        // setStyle has to run here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_player_sub_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShowListener()
        setupDismissButton()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.playerOptions.observeWith(viewLifecycleOwner, ::onPlayerOptions)
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        showOptions(state.qualityOptions)
    }

    private fun setupDismissButton() {
        binding?.closeButton?.setOnClickListener(::onDismissClicked)
    }

    private fun setupShowListener() {
        // Runs on every show: the sheet opens fully expanded, and skipCollapsed makes a downward
        // drag hide it rather than stop at the collapsed height.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            // If the cast or the lookup fails, the sheet keeps its default behavior instead of
            // crashing.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
                ?: return@setOnShowListener

            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = true
            }
        }
    }

    /**
     * With isFollowMode true, selectedQualityOption is ignored and only the Auto row is active, so
     * no row is active if Auto is absent. With isFollowMode false, only the row equal to
     * selectedQualityOption is active.
     */
    private fun isQualitySelected(
        option: QualityType,
        selectedQualityOption: QualityType,
        isFollowMode: Boolean,
    ): Boolean = when (isFollowMode) {
        true -> option == QualityType.Auto
        false -> option == selectedQualityOption
    }

    private fun onDismissClicked(view: View) {
        ClickTracker.trackClick(view)
        dismiss()
    }

    private fun showOptions(options: QualityOptions) {
        // Clearing first keeps repeated emissions from appending duplicate rows.
        binding?.optionsContainer?.removeAllViews()
        options.qualities.forEach { option ->
            addOption(option, options.selectedQuality, options.isFollowMode)
        }
    }

    private fun addOption(option: QualityType, selectedQualityOption: QualityType, isFollowMode: Boolean) =
        addQualityOption(
            option = option,
            isSelected = isQualitySelected(
                option = option,
                selectedQualityOption = selectedQualityOption,
                isFollowMode = isFollowMode,
            ),
        )

    private fun addQualityOption(option: QualityType, isSelected: Boolean) {
        // A detached fragment has no context, so no row is built.
        val context = context ?: return
        val optionView = QualityOptionView(context)
        optionView.bind(type = option, isActive = isSelected, action = ::onQualitySelected)
        binding?.optionsContainer?.addView(optionView)
    }

    private fun onQualitySelected(option: QualityType) {
        // The choice is handed to the view model before dismiss() is called.
        viewModel.selectQuality(option)
        dismiss()
    }

    /**
     * Ignores modelClass and returns the player view model from the component. The unchecked cast
     * holds only when PlayerViewModel is requested, as it is in this fragment.
     */
    private class ViewModelFactory(
        private val appComponent: AppComponent,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return appComponent.get().playerViewModel() as T
        }
    }
}
