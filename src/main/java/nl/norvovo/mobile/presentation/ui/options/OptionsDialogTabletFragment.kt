/*
 * Shows a tablet options dialog beside a screen point and forwards option clicks to a view model.
 * Each options emission fills the list controller and, when coordinates are present, repositions
 * the window; each dismiss emission closes the dialog. Positioning runs after layout and picks a
 * horizontal and a vertical anchor from the dialog's measured size. It then writes the window x/y
 * and shows the one arrow matching those anchors. The anchor fields carry state from the position
 * methods to updateArrowVisibility, so both positions must be applied before the arrows are
 * updated.
 */
package nl.norvovo.mobile.presentation.ui.options

import app.extensions2.viewBinding
import component.BroomInjector
import uiresources.DimenIds
import uiresources.LayoutRes
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.norvovo.mobile.presentation.databinding.FragmentOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.epoxy.OptionsController
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import nl.norvovo.mobile.presentation.ui.options.model.HorizontalAnchor
import nl.norvovo.mobile.presentation.ui.options.model.OptionType
import nl.norvovo.mobile.presentation.ui.options.model.OptionsModel
import nl.norvovo.mobile.presentation.ui.options.model.VerticalAnchor

class OptionsDialogTabletFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the same instance is returned across fragment recreation. The
     * factory ignores modelClass and always builds an OptionsViewModel. The first access throws if
     * the injector has no app component.
     */
    private val viewModel: OptionsViewModel by lazy {
        val appComponent = BroomInjector.appComponent() ?: error(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first.",
        )
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = appComponent
                    .viewModelComponent()
                    .createOptionsViewModel() as T
            },
        )[OptionsViewModel::class.java]
    }

    /**
     * Every use goes through binding?., so calls arriving when no view is bound change nothing.
     */
    private val binding: FragmentOptionsTabletBinding? by viewBinding(FragmentOptionsTabletBinding::bind)

    private val controller: OptionsController by lazy {
        OptionsController { onOptionClicked(it) }
    }

    /**
     * Both anchors are overwritten on every showAt; these values only apply before the first
     * positioning.
     */
    private var horizontalAnchor = HorizontalAnchor.START
    private var verticalAnchor = VerticalAnchor.BOTTOM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the inflated layout and its arrow visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(LayoutRes.options_dialog_tablet_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            attributes = attributes?.apply {
                // A dim amount of zero keeps the screen behind the dialog undimmed.
                dimAmount = 0f
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        // Collection is tied to the view lifecycle, so emissions stop when the view is destroyed.
        options().collect(viewLifecycleOwner, ::onOptions)
        dismissEvents().collect(viewLifecycleOwner, ::onDismiss)
    }

    private fun onOptions(options: OptionsModel) {
        binding?.run {
            optionsRecyclerView.adapter = controller.adapter
            controller.setData(options.items)

            // Without coordinates the window keeps its current position and the arrows are left
            // unchanged.
            options.coordinates?.let(::showAt)
        }
    }

    private fun onDismiss(unit: Unit) {
        dismiss()
    }

    private fun onOptionClicked(option: OptionType) {
        viewModel.onOptionClicked(option)
    }

    private fun showAt(coordinates: Coordinates) {
        // Posted so the view has been laid out; before that, width and height read 0 and the
        // placement would be wrong.
        view?.post {
            val window = dialog?.window
            var layoutParams: WindowManager.LayoutParams? = window?.attributes
            // Top-start gravity makes lp.x and lp.y offsets from the window's top-left.
            layoutParams?.gravity = Gravity.START or Gravity.TOP
            layoutParams = applyHorizontalPosition(coordinates.pointX, layoutParams)
            layoutParams = applyVerticalPosition(coordinates.pointY, layoutParams)

            updateArrowVisibility()

            window?.attributes = layoutParams
        }
    }

    private fun applyHorizontalPosition(x: Int, lp: WindowManager.LayoutParams?): WindowManager.LayoutParams? {
        val width = view?.width ?: 0
        // With width 300 and x 200, the END anchor applies and lp.x is 200 minus the anchor width.
        // With x 800, START applies and lp.x is 500 plus the start offset, which puts the dialog
        // left of the point.
        if (x < width) {
            horizontalAnchor = HorizontalAnchor.END
            lp?.x = x - resources.getDimensionPixelSize(DimenIds.dialog_options_anchor_width)
        } else {
            horizontalAnchor = HorizontalAnchor.START
            lp?.x = x - width + resources.getDimension(DimenIds.dialog_options_anchor_start_offset).toInt()
        }
        return lp
    }

    private fun applyVerticalPosition(y: Int, lp: WindowManager.LayoutParams?): WindowManager.LayoutParams? {
        // The margin is counted as part of the dialog's height for the fit test and the upward
        // shift.
        val height =
            (view?.height ?: 0) + resources.getDimension(DimenIds.tablet_player_controls_vertical_margin).toInt()
        // With a display height of 1600, an offset of 100, y of 1400 and a height of 300: 1500 <
        // 1700, so the dialog goes above the point at 1100 minus the anchor height.
        if (resources.displayMetrics.heightPixels - resources.getDimensionPixelSize(DimenIds.options_y_offset) < y + height) {
            verticalAnchor = VerticalAnchor.TOP
            lp?.y = y - height - resources.getDimension(DimenIds.dialog_options_anchor_height).toInt()
        } else {
            verticalAnchor = VerticalAnchor.BOTTOM
            lp?.y = y - resources.getDimensionPixelSize(DimenIds.dialog_options_anchor_bottom_offset)
        }
        return lp
    }

    /**
     * All four arrows are hidden first so exactly one ends up visible. A TOP anchor, meaning the
     * dialog sits above the point, shows a bottom arrow. START with BOTTOM falls through to the
     * top-start arrow.
     */
    private fun updateArrowVisibility() {
        binding?.bottomStartArrow?.isVisible = false
        binding?.bottomEndArrow?.isVisible = false
        binding?.topEndArrow?.isVisible = false
        binding?.topStartArrow?.isVisible = false
        if (horizontalAnchor == HorizontalAnchor.START && verticalAnchor == VerticalAnchor.TOP) {
            binding?.bottomStartArrow?.isVisible = true
        } else if (horizontalAnchor == HorizontalAnchor.END && verticalAnchor == VerticalAnchor.TOP) {
            binding?.bottomEndArrow?.isVisible = true
        } else if (horizontalAnchor == HorizontalAnchor.END && verticalAnchor == VerticalAnchor.BOTTOM) {
            binding?.topEndArrow?.isVisible = true
        } else {
            binding?.topStartArrow?.isVisible = true
        }
    }
}
