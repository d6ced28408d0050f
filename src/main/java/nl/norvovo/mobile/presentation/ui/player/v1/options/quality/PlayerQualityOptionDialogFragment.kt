/*
 * Shows a bottom sheet of video quality choices read from the activity-scoped
 * PlayerOptionsViewModel, and hands the picked choice back to that view model. onCreate picks a
 * theme from the stored child age group. onViewCreated expands the sheet when it is shown, wires
 * the close button and starts observing options. Each options emission clears the container and
 * rebuilds one QualityOptionView per quality type, marking the selected one. Tapping an option
 * calls selectQuality and then dismisses the sheet.
 */
package nl.norvovo.mobile.presentation.ui.player.v1.options.quality

import extensions.observeWith
import app.extensions2.viewBinding
import viewmodel.PlayerOptionsViewModel
import repository.OptionsRepository
import component.BroomInjector
import component.ViewModelComponent
import profile.ChildAgeGroup
import util.valueOrNull
import widget.QualityOptionView
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerSubOptionsBinding
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptions
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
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

class PlayerQualityOptionDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved lazily on first use, which is observeOptions in onViewCreated. It throws if the
     * injector has no app component. Scoping to requireActivity() makes the provider return the
     * activity's existing instance rather than a new one per sheet.
     */
    private val viewModel: PlayerOptionsViewModel by lazy {
        BroomInjector.appComponent()?.let { injector ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (injector.get() as ViewModelComponent).playerOptionsViewModel() as T
            }).get(PlayerOptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Nullable binding, and every use goes through safe calls, so view work after the view is gone
     * does nothing.
     */
    private val binding: FragmentPlayerSubOptionsBinding? by viewBinding(FragmentPlayerSubOptionsBinding::bind)

    private val playerSettings: OptionsRepository by lazy {
        BroomInjector.appComponent()?.let { injector ->
            (injector.get() as ViewModelComponent).optionsRepository()
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For example, CHILD_YOUNG or CHILD_MEDIUM picks the animal theme, while any other group
        // or no stored value falls back to the default sheet theme.
        val style = when (playerSettings.childAgeGroup.valueOrNull()) {
            ChildAgeGroup.CHILD_YOUNG,
            ChildAgeGroup.CHILD_MEDIUM -> R.style.BottomSheetDialogTheme_animalStyle

            else -> R.style.BottomSheetDialogTheme
        }
        // setStyle must run here, before the dialog is built, or the theme would not apply.
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_sub_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the dialog is shown, so it runs on the first show.
        setupOnShowListener()

        setupCloseButton()

        observeOptions()
    }

    private fun setupCloseButton() {
        binding?.closeButton?.setOnClickListener {
            dismiss()
        }
    }

    private fun observeOptions() {
        viewModel.options.observeWith(viewLifecycleOwner, ::onPlayerOptions)
    }

    private fun addQualityItem(option: QualityType, selectedQuality: QualityType, isAuto: Boolean) {
        val isSelected = isQualitySelected(option, selectedQuality, isAuto)
        addQualityOption(option, isSelected)
    }

    /**
     * In auto mode the stored selection is ignored and only DEFAULT is highlighted. Otherwise
     * exactly the option equal to selectedQuality is highlighted.
     */
    private fun isQualitySelected(option: QualityType, selectedQuality: QualityType, isAuto: Boolean): Boolean {
        if (isAuto) {
            // In auto mode the default option is marked as selected
            return option == QualityType.DEFAULT
        }
        return option == selectedQuality
    }

    private fun addQualityOption(option: QualityType, isSelected: Boolean) {
        // Returns silently when the fragment is detached, so no row is added.
        val context = context ?: return
        val qualityOptionView = QualityOptionView(context).apply {
            bind(
                option = option,
                isSelected = isSelected,
                onSelect = ::onQualitySelected,
            )
        }
        binding?.optionsContainer?.addView(qualityOptionView)
    }

    private fun setupOnShowListener() {
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog
            bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Opening fully expanded, with collapse skipped, means a drag down hides the
                    // sheet instead of stopping at a peek height.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.isSkipCollapsed = true
                    behavior.isFitToContents = true
                }
        }
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        // Each emission carries the full list, so old rows are removed first to avoid duplicate
        // entries.
        binding?.optionsContainer?.removeAllViews()
        addQualityOptions(state.playerOptions)
    }

    private fun addQualityOptions(options: QualityOptions) {
        options.qualityOptions.forEach { option ->
            addQualityItem(
                option = option,
                selectedQuality = options.selectedQuality,
                isAuto = options.isAuto,
            )
        }
    }

    /**
     * Selection is handed to the view model before dismissing, so the sheet closes without showing
     * the rebuilt list.
     */
    private fun onQualitySelected(option: QualityType) {
        viewModel.selectQuality(option)
        dismiss()
    }
}
