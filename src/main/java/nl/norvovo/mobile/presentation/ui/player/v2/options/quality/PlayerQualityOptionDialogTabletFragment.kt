/*
 * Shows the player's quality choices as a tablet dialog placed near a point on screen. The
 * activity-scoped PlayerViewModel feeds two streams: option state, which rebuilds the list of rows
 * on every emission, and coordinates, which move the window and make the root view visible. The
 * dialog style is picked in onCreate from the child age group read through the options repository.
 * Tapping a row sends the quality to the shared player model and closes the dialog.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.quality

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import args.QualityOptionsViewModel
import base.BaseDialogFragment
import extensions.observeValue
import app.extensions2.viewBinding
import component.BroomInjector
import component.ViewModelComponent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerQualityOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import viewmodel.PlayerViewModel
import playeroptions.PlayerOptionsModel
import profile.ChildAgeGroup
import qualityoptions.QualityOptionsModel
import qualityoptions.QualityType
import repository.OptionsRepository
import state.currentValue
import views.OptionsTitleView
import views.QualityOptionView

class PlayerQualityOptionDialogTabletFragment : BaseDialogFragment() {

    /**
     * Read from navigation arguments; only its listMinHeight is used, as the divider's minimum
     * height.
     */
    private val qualityViewModel: QualityOptionsViewModel by navArgs()

    private val playerViewModel: PlayerViewModel by lazy {
        val appComponent = BroomInjector.appComponent
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val viewModelComponent = appComponent.viewModelComponent()
                @Suppress("UNCHECKED_CAST")
                return viewModelComponent.playerViewModel() as T
            }
        }
        // Scoped to the activity, so this dialog gets the same PlayerViewModel instance as other
        // screens of that activity; the factory runs only when the activity's store holds none
        // yet.
        ViewModelProvider(requireActivity(), factory).get(PlayerViewModel::class.java)
    }

    /**
     * Lazy, so the injector is first touched in onCreate; it throws if BroomInjector.appComponent
     * is still null at that point.
     */
    private val injectedComponent: OptionsRepository by lazy {
        val appComponent = BroomInjector.appComponent
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val viewModelComponent = appComponent.viewModelComponent()
        viewModelComponent.optionsRepository()
    }

    private val binding by viewBinding(FragmentPlayerQualityOptionsTabletBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            when (injectedComponent.childAgeGroup().currentValue<ChildAgeGroup>()) {
                // Only the medium and young child groups get the child style; every other value
                // falls to the default player options style.
                ChildAgeGroup.CHILD_MEDIUM,
                ChildAgeGroup.CHILD_YOUNG -> R.style.StyleV2_FullscreenDialog_Player_Options_Child

                else -> R.style.StyleV2_FullscreenDialog_Player_Options
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background lets only the inflated layout draw, without the default
        // dialog frame colour behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_quality_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Setting dimAmount to zero leaves the screen behind undimmed; assigning the attributes
        // back is what applies the change to the window.
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            dimAmount = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again if the view is recreated.
        observeViewModel()
        binding?.divider?.minimumHeight = qualityViewModel.listMinHeight
    }

    // region OBSERVE

    private fun observeViewModel() {
        playerViewModel.playerOptionsState.observeValue(
            viewLifecycleOwner,
            ::onPlayerOptions
        )
        playerViewModel.coordinates.observeValue(viewLifecycleOwner, ::onCoordinates)
    }

    // endregion OBSERVE

    // region HANDLERS

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        showQualityOptions(state.qualityOptions)
    }

    // endregion HANDLERS

    // region OPTIONS

    private fun showQualityOptions(options: QualityOptionsModel) {
        // Clearing first stops rows piling up on repeated emissions; the title is re-added on top,
        // then one row per quality in list order, so an empty list shows only the title.
        binding?.optionsContainer?.removeAllViews()
        addTitleView()
        options.qualities.forEach { quality ->
            addOptionWithSelection(quality, options.selectedQuality, options.autoQuality)
        }
    }

    private fun addTitleView() {
        context?.apply {
            val titleView = OptionsTitleView(this).apply {
                title = getString(R.string.quality_title)
            }
            binding?.optionsContainer?.addView(titleView)
        }
    }

    private fun addOptionWithSelection(
        quality: QualityType,
        selectedQuality: QualityType,
        autoQualitySelected: Boolean
    ) {
        addQualityOption(
            quality = quality,
            isSelected = isQualitySelected(
                quality = quality,
                selectedQuality = selectedQuality,
                autoQualitySelected = autoQualitySelected
            )
        )
    }

    private fun addQualityOption(
        quality: QualityType,
        isSelected: Boolean
    ) {
        context?.apply {
            val qualityView = QualityOptionView(this).apply {
                bind(quality, isSelected, ::onQualitySelected)
            }
            binding?.optionsContainer?.addView(qualityView)
        }
    }

    private fun isQualitySelected(
        quality: QualityType,
        selectedQuality: QualityType,
        autoQualitySelected: Boolean
    ): Boolean {
        // With auto on, only the AUTO row is marked even if selectedQuality names another value;
        // with auto off, only the row equal to selectedQuality is marked.
        return if (autoQualitySelected) {
            quality == QualityType.AUTO
        } else {
            quality == selectedQuality
        }
    }

    // endregion OPTIONS

    // region POSITIONING

    private fun onCoordinates(coordinates: Coordinates) {
        dialog?.window?.attributes?.apply {
            // START or TOP makes x and y offsets from the top-left, so the adjusted coordinates
            // are absolute pixel positions.
            gravity = Gravity.START or Gravity.TOP
            x = adjustX(coordinates.pointX)
            y = adjustY(coordinates.pointY)
        }.also {
            dialog?.window?.attributes = it
        }
        // The root is made visible only once a position has arrived.
        binding?.root?.visibility = View.VISIBLE
    }

    private fun adjustX(value: Int): Int {
        // Example: pointX 500 with anchor_offset 20 px and popup_offset 8 px gives 500 - 20 + 8 =
        // 488.
        return value -
            requireContext().resources.getDimensionPixelSize(R.dimen.anchor_offset) +
            requireContext().resources.getDimensionPixelSize(R.dimen.popup_offset)
    }

    private fun adjustY(value: Int): Int {
        // Example: pointY 300 with margin_top 16 px places the window top at 316.
        return value + requireContext().resources.getDimensionPixelSize(R.dimen.margin_top)
    }

    // endregion POSITIONING

    // region ACTIONS

    private fun onQualitySelected(quality: QualityType) {
        // The choice is sent before dismissing, so the shared model gets it even though this
        // dialog goes away at once.
        playerViewModel.selectQualityOption(quality)
        dismiss()
    }

    // endregion ACTIONS
}
