/*
 * Shows a tablet popup listing video quality choices beside an anchor point and passes the user's
 * pick to a shared view model. The view model comes from the Broom component and is scoped to the
 * activity. Once the view exists, it feeds two streams: player options fill in and reveal each
 * quality row, and coordinates move the dialog window and reveal the root view. Picking a row
 * calls select and closes the dialog. The theme follows the current profile's child category, and
 * the list's minimum height comes from the navigation size arguments.
 */
package nl.norvovo.mobile.presentation.ui.player.options.quality

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import args.SizeArgs
import base.BaseDialogFragment
import component.BroomInjector
import mapper.ChildCategoryMapper
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerQualityOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.options.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityOptions
import nl.norvovo.mobile.presentation.ui.player.options.quality.model.QualityType
import extensions.observeData
import app.extensions2.viewBinding
import profile.ChildCategory
import repository.PlayerRepository
import viewmodel.QualityOptionsViewModel

class PlayerQualityOptionDialogTabletFragment : BaseDialogFragment() {
    private val sizeViewModelDelegate by navArgs<SizeArgs>()
    private val binding by viewBinding(FragmentPlayerQualityOptionsTabletBinding::bind)

    // Activity-scoped view model provided by the Broom component.
    private val viewModel: QualityOptionsViewModel by lazy {
        val component = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and returns the component's quality view model, so it
        // only fits this QualityOptionsViewModel request. Scoping to requireActivity keeps the
        // instance alive after this dialog closes.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().qualityOptionsViewModel() as T
        }).get(QualityOptionsViewModel::class.java)
    }
    /**
     * First used in onCreate; throws IllegalStateException when the component is missing.
     */
    private val playerRepository: PlayerRepository by lazy {
        BroomInjector.component?.get()?.playerRepository()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    private val sizeViewModel get() = this.sizeViewModelDelegate

    /**
     * When automatic is checked, only the AUTOMATIC row counts as selected. Example: autoChecked
     * true with selected HIGH gives HIGH false and AUTOMATIC true.
     */
    private fun isQualitySelected(
        type: QualityType,
        selected: QualityType,
        autoChecked: Boolean,
    ): Boolean = if (autoChecked) {
        type == QualityType.AUTOMATIC
    } else {
        type == selected
    }

    // Converts the anchor coordinates into the dialog's window position.
    private fun Int.toPopupX() =
        (this - requireContext().resources.getDimensionPixelSize(R.dimen.option_width) + requireContext().resources.getDimensionPixelSize(R.dimen.popup_overlap))

    /**
     * Moves the window down by popup_offset_y pixels. Both offsets are measured from the top-left
     * because onCoordinates sets START|TOP gravity.
     */
    private fun Int.toPopupY() =
        this + requireContext().resources.getDimensionPixelSize(R.dimen.popup_offset_y)

    private fun bindQualityOption(type: QualityType, selectedType: QualityType, autoChecked: Boolean) {
        val qualitySelected = isQualitySelected(type, selectedType, autoChecked)
        // Only these four types map to a row view; any other type binds nothing, and its row keeps
        // the visibility the layout gives it.
        when (type) {
            QualityType.AUTOMATIC -> bindAutomaticOption(type, qualitySelected)
            QualityType.LOW -> bindLowOption(type, qualitySelected)
            QualityType.MEDIUM -> bindMediumOption(type, qualitySelected)
            QualityType.HIGH -> bindHighOption(type, qualitySelected)
            else -> {}
        }
    }

    /**
     * Each of the four bind helpers wires its row to onQualitySelected and shows it, so only
     * qualities present in the options list become visible rows.
     */
    private fun bindAutomaticOption(type: QualityType, selected: Boolean) {
        binding?.automatic?.run {
            bind(
                selectedQuality = type,
                isSelected = selected,
                onSelect = ::onQualitySelected
            )
            isVisible = true
        }
    }

    private fun bindHighOption(type: QualityType, selected: Boolean) {
        binding?.high?.run {
            bind(
                selectedQuality = type,
                isSelected = selected,
                onSelect = ::onQualitySelected
            )
            isVisible = true
        }
    }

    private fun bindLowOption(type: QualityType, selected: Boolean) {
        binding?.low?.run {
            bind(
                selectedQuality = type,
                isSelected = selected,
                onSelect = ::onQualitySelected
            )
            isVisible = true
        }
    }

    private fun bindMediumOption(type: QualityType, selected: Boolean) {
        binding?.medium?.run {
            bind(
                selectedQuality = type,
                isSelected = selected,
                onSelect = ::onQualitySelected
            )
            isVisible = true
        }
    }

    /**
     * Runs on every playerOptions emission. A row shown earlier stays visible even if a later list
     * leaves it out, because nothing here hides rows.
     */
    private fun bindOptions(options: QualityOptions) {
        options.qualities.forEach { type ->
            bindQualityOption(type, options.selected, options.autoChecked)
        }
    }

    private fun onCoordinates(coordinates: Coordinates) {
        val window: Window? = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // Without START|TOP gravity, x and y would be read as offsets from the centre instead of
        // the screen's top-left.
        layoutParams?.apply {
            gravity = Gravity.START or Gravity.TOP
            // Example: anchor x 900, option_width 300 and popup_overlap 20 put the left edge at
            // 900 - 300 + 20 = 620, so the popup opens to the left of the anchor.
            x = coordinates.x.toPopupX()
            y = coordinates.y.toPopupY()
        }
        // Assigning attributes back is what applies the edited params to the window.
        window?.attributes = layoutParams
        // The root is shown here, only after the window has been positioned.
        binding?.root?.isVisible = true
    }

    private fun onPlayerOptions(playerOptions: PlayerOptionsModel) {
        bindOptions(playerOptions.qualityOptions)
    }

    /**
     * Dismissing right after select still keeps the choice, since the view model is held by the
     * activity rather than this dialog.
     */
    private fun onQualitySelected(quality: QualityType) {
        viewModel.select(quality)
        dismiss()
    }

    private fun observeViewModel() {
        // Both observers are bound to viewLifecycleOwner, so this must run once the view exists,
        // as it does from onViewCreated.
        viewModel.playerOptions.observeData(viewLifecycleOwner, ::onPlayerOptions)
        viewModel.coordinates.observeData(viewLifecycleOwner, ::onCoordinates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both child categories get the kids theme; every other category uses the regular theme.
        // This must happen in onCreate, before the dialog is built, for setStyle to apply.
        val childCategory = when (ChildCategoryMapper.toChildCategory(playerRepository.currentProfile())) {
            ChildCategory.CHILD_YOUNG,
            ChildCategory.CHILD_MEDIUM,
            -> R.style.Theme_App_Player_Options_Quality_Kids
            else -> R.style.Theme_App_Player_Options_Quality
        }
        setStyle(
            STYLE_NORMAL,
            childCategory
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A transparent window background removes the default dialog backdrop, so only the
        // layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_quality_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // A dim amount of zero leaves the player behind the popup undimmed.
        layoutParams?.dimAmount = 0.0f
        window?.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // The option list is kept at least as tall as the height passed in the navigation
        // arguments.
        binding?.layoutOptionList?.minHeight = sizeViewModel.height
    }
}
