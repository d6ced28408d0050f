/*
 * Shows the player's video quality choices as a bottom sheet dialog and passes the user's pick on.
 * On creation it reads the active profile to choose between a kids theme and a regular theme. Once
 * the view exists, it sets up the sheet's show listener, wires the close button and starts
 * observing player options from a view model shared with the hosting activity. Each options model
 * it receives makes the supported quality rows visible and marks one of them as selected. Tapping
 * a row sends that quality to the view model.
 */
package nl.norvovo.mobile.presentation.ui.player.options.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import component.BroomInjector

import category.ChildCategory

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import extensions.observeData
import app.extensions2.viewBinding

import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerQualityOptionsBinding
import nl.norvovo.mobile.presentation.ui.player.options.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityOptions
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityType

import profiles.childCategory

import service.BroomService

import viewmodels.QualityOptionsViewModel

class PlayerQualityOptionDialogFragment : BottomSheetDialogFragment() {
    /**
     * The view model is scoped to the activity, so every caller in that activity shares one
     * instance. The factory ignores the requested class and always returns the injected quality
     * options view model. It is created lazily on first use and throws IllegalStateException if
     * the injector has no component provider.
     */
    private val viewModel: QualityOptionsViewModel by lazy {
        BroomInjector.componentProvider()?.let {
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = it.get()
                        .qualityOptionsViewModel() as T
                }
            ).get(QualityOptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    /**
     * Nullable, so every use below goes through a safe call and quietly does nothing when no
     * binding is available.
     */
    private val binding: FragmentPlayerQualityOptionsBinding? by viewBinding(FragmentPlayerQualityOptionsBinding::bind)
    private val broomService: BroomService by lazy {
        BroomInjector.componentProvider()?.get()?.broomService
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of the lazy broomService, so the injector must be initialized
        // before the fragment is created, or onCreate throws.
        val childCategory = broomService.activeProfile().childCategory()
        // Only CHILD_MEDIUM and CHILD_YOUNG pick the kids theme; every other category gets the
        // regular one.
        val isChildCategory = childCategory == ChildCategory.CHILD_MEDIUM || childCategory == ChildCategory.CHILD_YOUNG

        // Child profiles get their own bottom sheet theme
        setStyle(
            STYLE_NORMAL,
            if (isChildCategory) R.style.PlayerOptionsBottomSheetTheme_Kids else R.style.PlayerOptionsBottomSheetTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_player_quality_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps run after the view is inflated because they rely on the dialog, the
        // binding and viewLifecycleOwner.
        initBottomSheet()
        bindCloseButton()
        observeOptions()
    }

    private fun initBottomSheet() {
        // The lookup runs only when the dialog is shown. If the dialog is not a BottomSheetDialog
        // or has no design_bottom_sheet container, the behavior is left unconfigured.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<FrameLayout?>(MaterialR.id.design_bottom_sheet)

            bottomSheet?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.m0(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.l0(true)
                bottomSheetBehavior.e0(true)
            }
        }
    }

    /**
     * Automatic mode overrides the stored selection. For example, isAutomatic true with current
     * HIGH marks only AUTOMATIC, while isAutomatic false with current MEDIUM marks only MEDIUM and
     * leaves AUTOMATIC unmarked.
     */
    private fun isSelected(type: QualityType, current: QualityType?, isAutomatic: Boolean): Boolean = when (isAutomatic) {
        true -> type == QualityType.AUTOMATIC
        else -> type == current
    }

    private fun bindAutomaticOption(type: QualityType, isSelected: Boolean) = binding?.apply {
        automatic.bind(type, isSelected) { onQualitySelected(it) }
        automatic.visibility = View.VISIBLE
    }

    private fun bindLowOption(type: QualityType, isSelected: Boolean) = binding?.apply {
        low.bind(type, isSelected) { onQualitySelected(it) }
        low.visibility = View.VISIBLE
    }

    private fun bindMediumOption(type: QualityType, isSelected: Boolean) = binding?.apply {
        medium.bind(type, isSelected) { onQualitySelected(it) }
        medium.visibility = View.VISIBLE
    }

    private fun bindHighOption(type: QualityType, isSelected: Boolean) = binding?.apply {
        high.bind(type, isSelected) { onQualitySelected(it) }
        high.visibility = View.VISIBLE
    }

    /**
     * Each quality type maps to exactly one row, so a type drives both which row is bound and
     * whether that row shows as selected.
     */
    private fun updateOption(type: QualityType, current: QualityType?, isAutomatic: Boolean) {
        val isSelected = isSelected(type, current, isAutomatic)

        when (type) {
            QualityType.AUTOMATIC -> bindAutomaticOption(type, isSelected)
            QualityType.LOW -> bindLowOption(type, isSelected)
            QualityType.MEDIUM -> bindMediumOption(type, isSelected)
            QualityType.HIGH -> bindHighOption(type, isSelected)
        }
    }

    private fun bindOptionsModel(supportedOptions: QualityOptions) {
        // Only the listed types are bound and made visible. Rows missing from supportedTypes keep
        // whatever visibility they already had. A later emission rebinds the listed rows with the
        // new selection.
        supportedOptions.supportedTypes.forEach { type ->
            updateOption(type, supportedOptions.selectedType, supportedOptions.isAutomatic)
        }
    }

    private fun bindCloseButton() {
        binding?.apply {
            broomClose.setOnClickListener {
                h()
            }
        }
    }

    private fun onPlayerOptions(options: PlayerOptionsModel) {
        bindOptionsModel(options.qualityOptions)
    }

    /**
     * The choice reaches the activity-scoped view model before h() is called, so other observers
     * of that model can see it.
     */
    private fun onQualitySelected(type: QualityType) {
        viewModel.selectQuality(type)

        h()
    }

    /**
     * Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, which
     * keeps them from reaching a stale binding.
     */
    private fun observeOptions() = viewModel.playerOptions.observeData(
        viewLifecycleOwner,
        ::onPlayerOptions
    )
}
