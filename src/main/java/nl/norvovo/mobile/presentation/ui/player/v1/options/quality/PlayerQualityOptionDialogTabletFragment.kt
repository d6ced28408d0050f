/*
 * Shows a floating dialog on tablets that lists quality choices from a view model shared with the
 * activity, and sends the chosen quality back to it. In onCreate the theme is picked from the
 * current profile age group. Once the view exists, two streams are collected for the view's
 * lifetime: player options rebuild the list under a header, and coordinates move the window and
 * make the root visible. Choosing an option calls selectQuality and then dismisses the dialog.
 */
package nl.norvovo.mobile.presentation.ui.player.v1.options.quality

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import args.SizeModel
import base.BaseDialogFragment
import common.valueOrNull
import extensions.collect
import app.extensions2.viewBinding
import component.BroomInjector
import injection.PresentationComponent
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerQualityOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.player.components.options.components.model.PlayerOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityOptionsModel
import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType
import profile.ProfileAgeGroup.CHILD_MEDIUM
import profile.ProfileAgeGroup.CHILD_YOUNG
import repository.OptionsRepository
import resources.R.dimen
import resources.R.layout
import resources.R.string
import resources.R.style
import viewmodel.PlayerOptionsViewModel
import views.HeaderView
import views.QualityOptionView

class PlayerQualityOptionDialogTabletFragment : BaseDialogFragment() {
    private val sizeModel by navArgs<SizeModel>()
    private val profileSettings: OptionsRepository by lazy {
        // Resolved on first use, which is onCreate; throws if the injector holds no instance.
        BroomInjector.instance()?.let { (it.component as PresentationComponent).optionsRepository() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Lazy, so requireActivity runs only on first access from observeViewModel. The provider is
     * scoped to the activity, so the factory runs only when that activity has no instance yet.
     */
    private val qualityViewModel: PlayerOptionsViewModel by lazy {
        BroomInjector.instance()?.let { holder ->
            // The view model is shared with the activity and created by the injected component
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (holder.component as PresentationComponent).playerOptionsViewModel() as T
            }).get(PlayerOptionsViewModel::class.java)
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }
    /**
     * Every access uses safe calls, so view updates are skipped while the binding is null.
     */
    private val binding by viewBinding(FragmentPlayerQualityOptionsTabletBinding::bind)
    private fun addHeaderView() {
        context?.let { context ->
            val header = HeaderView(context)
                .apply { setTitle(getString(string.player_quality_title)) }
            binding?.container?.addView(header)
        }
    }

    private fun addQualityOption(quality: QualityType, checked: Boolean) {
        context?.let { context ->
            val qualityOptionsView = QualityOptionView(context)
                .apply { setOption(quality, checked, ::onQualitySelected) }
            binding?.container?.addView(qualityOptionsView)
        }
    }

    /**
     * When isAuto is true, only AUTO is checked, whatever selectedQuality holds; otherwise only
     * the option equal to selectedQuality is checked.
     */
    private fun isQualityChecked(quality: QualityType, selectedQuality: QualityType, autoQuality: Boolean) =
        if (autoQuality) quality == QualityType.AUTO else quality == selectedQuality

    /**
     * With inset 40 px and offset 16 px, a pointX of 500 becomes 500 - 40 + 16 = 476.
     */
    private fun adjustHorizontal(pointX: Int) =
        pointX - requireContext().resources.getDimensionPixelSize(dimen.quality_options_horizontal_inset) +
            requireContext().resources.getDimensionPixelSize(dimen.quality_options_horizontal_offset)

    /**
     * With an offset of 24 px, a pointY of 300 becomes 324.
     */
    private fun adjustVertical(pointY: Int) =
        pointY + requireContext().resources.getDimensionPixelSize(dimen.quality_options_vertical_offset)

    private fun showOptions(model: QualityOptionsModel) {
        // Each options emission rebuilds the list, so without clearing first, the header and
        // options would pile up on every update.
        binding?.container?.removeAllViews()
        addHeaderView()

        model.qualities.forEach { quality ->
            addQualityOption(quality, isQualityChecked(quality, model.selectedQuality, model.isAuto))
        }
    }

    private fun onCoordinates(coordinates: Coordinates) {
        dialog?.window?.run {
            val lp = attributes?.apply {
                // With TOP|START gravity, x and y are measured from the top-left corner, so the
                // adjusted point places the dialog's corner there.
                gravity = Gravity.TOP or Gravity.START
                x = adjustHorizontal(coordinates.pointX)
                y = adjustVertical(coordinates.pointY)
            }
            // Assigning the attributes back makes the window apply the changed layout parameters.
            attributes = lp
        }
        binding?.root?.visibility = View.VISIBLE
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) = showOptions(state.model)

    private fun onQualitySelected(quality: QualityType) {
        qualityViewModel.selectQuality(quality)
        // The dialog closes after every selection, so only one choice is made per opening.
        dismiss()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so this must run after the view exists, which is why it is
        // called from onViewCreated.
        qualityViewModel.playerOptions.collect(viewLifecycleOwner, ::onPlayerOptions)
        qualityViewModel.coordinates.collect(viewLifecycleOwner, ::onCoordinates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two child age groups get the kids style; any other or absent group gets the default.
        // setStyle has to run here, before the dialog is created.
        val theme = when (valueOrNull(profileSettings.currentProfileAgeGroup())) {
            CHILD_MEDIUM, CHILD_YOUNG -> style.PlayerOptionsDialog_Kids
            else -> style.PlayerOptionsDialog
        }
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(layout.fragment_player_quality_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A dim amount of 0 keeps the content behind the dialog from being darkened.
            val lp = attributes?.apply { dimAmount = 0.0F }
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // The spacer's minimum height comes from the height passed in the navigation arguments.
        binding?.spacer?.minimumHeight = sizeModel.height
    }
}
