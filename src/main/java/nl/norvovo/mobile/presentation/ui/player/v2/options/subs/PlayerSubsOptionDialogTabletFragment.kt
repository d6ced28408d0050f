/*
 * Shows a tablet dialog that lists subtitle options beside an anchor point and marks the selected
 * one. Once the view exists, it collects two flows from a SubsViewModel scoped to the activity.
 * Player options rebuild the list, and coordinates move the window and make the root view visible.
 * Tapping an option sends its id to the view model and closes the dialog. The theme comes from the
 * profile's child age group, read in onCreate.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import arguments.PlayerSubsOptionDialogTabletFragmentArgs
import base.BaseDialogFragment
import components.OptionView
import components.TitleView
import extensions.collectWhenStarted
import app.extensions2.viewBinding
import component.BroomInjector
import model.SubtitleModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerQualityOptionsTabletBinding
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates
import model.PlayerOptionsModel
import player.SubsViewModel
import profile.ChildAgeGroup
import subtitles.SubtitleOption
import utils.valueOrNull

class PlayerSubsOptionDialogTabletFragment : BaseDialogFragment() {

    private val args: PlayerSubsOptionDialogTabletFragmentArgs by navArgs()

    /**
     * The activity is the owner, so this fragment shares the instance the activity holds. The
     * factory ignores modelClass and returns the injector's SubsViewModel. First access throws
     * when BroomInjector.get() returns null.
     */
    private val subsViewModel: SubsViewModel by lazy {
        val injector = BroomInjector.get() ?: throw IllegalStateException(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    injector.viewModelComponent().subsViewModel() as T
            }
        ).get(SubsViewModel::class.java)
    }
    /**
     * Resolved on first use in onCreate. It throws IllegalStateException when the injector, its
     * component or the repository is null.
     */
    private val profileProvider by lazy {
        BroomInjector.get()?.viewModelComponent()?.optionsRepository() ?: throw IllegalStateException(
            "BroomInjector is not initialized, please call BroomInjector.initialize() first."
        )
    }

    /**
     * binding is nullable here, so each view access below uses safe calls and does nothing when it
     * is null.
     */
    private val binding by viewBinding(FragmentPlayerQualityOptionsTabletBinding::bind)

    private fun addTitleView() {
        context?.let {
            val optionView = TitleView(it)
            optionView.setTitle(getString(R.string.player_captions_title))
            binding?.optionsContainer?.addView(optionView)
        }
    }

    private fun addOptionView(subtitle: SubtitleOption, selected: Boolean) {
        context?.let {
            val optionView = OptionView(it)
            optionView.setOption(subtitle.label, selected = selected, onClick = {
                selectSubtitle(subtitle.id)
            })
            binding?.optionsContainer?.addView(optionView)
        }
    }

    /**
     * Subtracts the start padding from the anchor x and adds the default end offset. For example,
     * anchor 500 with padding 16 and offset 40 gives 524.
     */
    private fun toWindowX(x: Int): Int {
        return x -
            requireContext().resources.getDimensionPixelSize(R.dimen.player_options_padding_start) +
            requireContext().resources.getDimensionPixelSize(R.dimen.player_options_container_default_end_offset)
    }

    /**
     * Places the window the top offset below the anchor y.
     */
    private fun toWindowY(y: Int): Int {
        return y +
            requireContext().resources.getDimensionPixelSize(R.dimen.player_options_top_offset)
    }

    /**
     * Clearing the container first makes each emission replace the list instead of appending to
     * it. The title goes first, then one row per item, and a row is selected only when its id
     * equals selectedId.
     */
    private fun renderOptions(subtitles: SubtitleModel) {
        binding?.optionsContainer?.removeAllViews()
        addTitleView()
        subtitles.items.forEach { addOptionView(it, it.id == subtitles.selectedId) }
    }

    // Moves the dialog window next to the given anchor and shows the content
    private fun onCoordinates(anchorCoordinates: Coordinates) {
        val window = dialog?.window

        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        // With TOP or START gravity, x and y count from the top-left corner instead of the center.
        layoutParams?.gravity = Gravity.TOP or Gravity.START
        layoutParams?.x = toWindowX(anchorCoordinates.pointX)
        layoutParams?.y = toWindowY(anchorCoordinates.pointY)

        // Assigning the attributes back to the window applies the changed position.
        window?.attributes = layoutParams

        binding?.root?.isVisible = true
    }

    private fun onPlayerOptions(playerOptionsState: PlayerOptionsModel) {
        renderOptions(playerOptionsState.subtitles)
    }
    /**
     * The dialog closes right after the selection is reported, so one tap both chooses and
     * dismisses.
     */
    private fun selectSubtitle(id: String) {
        subsViewModel.onSubtitleSelected(id)
        dismiss()
    }

    private fun observeViewModel() {
        // Collection follows the view lifecycle. viewLifecycleOwner is only available once the
        // view exists, so this must run from onViewCreated or later.
        subsViewModel.playerOptions.collectWhenStarted(viewLifecycleOwner, ::onPlayerOptions)
        subsViewModel.coordinates.collectWhenStarted(viewLifecycleOwner, ::onCoordinates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only CHILD_MEDIUM and CHILD_YOUNG get the children's overlay. Any other group, or no
        // value, gets the default. setStyle must run before the dialog is created.
        val styleResId = when (profileProvider.childAgeGroup.valueOrNull()) {
            ChildAgeGroup.CHILD_MEDIUM,
            ChildAgeGroup.CHILD_YOUNG,
            -> R.style.ThemeOverlay_Player_SubtitleDialog_Children

            else -> R.style.ThemeOverlay_Player_SubtitleDialog
        }
        setStyle(STYLE_NORMAL, styleResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_player_quality_options_tablet, container, false)
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val params = window?.attributes
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        params?.dimAmount = 0f
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        // The divider's minimum height comes from the navigation argument.
        binding?.divider?.minimumHeight = args.minHeight
    }
}
