/*
 * Shows the player's subtitle choices in a bottom sheet and writes the chosen one back to a view
 * model shared with the activity. onCreate picks a sheet theme from the child age group read
 * through the options repository. onViewCreated then makes the sheet open expanded, wires the
 * close button and observes subtitle state. Each emission rebuilds a title plus one row per
 * subtitle item, and tapping a row sets that subtitle and dismisses. Both lazy dependencies throw
 * if the injector component is null, so they must not be read before it is initialized.
 */
package nl.norvovo.mobile.presentation.ui.player.v2.options.subs

import extensions.on
import app.extensions2.viewBinding

import profile.ChildAgeGroup

import settings.OptionsRepository

import resources.R

import instrumentation.ClickTracker

import utils.currentValue

import viewmodel.SubtitleViewModel

import component.BroomInjector

import databinding.FragmentPlayerSubOptionsBinding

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

import com.google.android.material.R as MaterialR

import model.PlayerOptionsModel

import views.OptionView
import views.TitleView

import options.SubtitleModel

import tracks.SubtitleItem

class PlayerSubsOptionDialogFragment : BottomSheetDialogFragment() {

    // Shared with the hosting activity so the player sees the chosen subtitle.
    private val viewModel: SubtitleViewModel by lazy {
        // The factory ignores modelClass and always returns the component's subtitle view model.
        // Because the owner is requireActivity(), the first read must happen while attached, and
        // later dialogs get the activity's existing instance.
        BroomInjector.component()?.let { component ->
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    component.get().subtitleViewModel() as T
            })[SubtitleViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    private val binding by viewBinding(FragmentPlayerSubOptionsBinding::bind)

    private val settingsProvider: OptionsRepository by lazy {
        BroomInjector.component()?.let { it.get().optionsRepository() }
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only CHILD_MEDIUM and CHILD_YOUNG get the regular bottom sheet theme; every other group
        // gets the stretched full-width theme. setStyle has to run before the dialog is built,
        // which is why this is in onCreate.
        val style = if (settingsProvider.childAgeGroup().currentValue()
                .let { it == ChildAgeGroup.CHILD_MEDIUM || it == ChildAgeGroup.CHILD_YOUNG }
        ) {
            R.style.BottomSheetDialogTheme
        } else {
            R.style.StretchedFullWidthBottomSheetDialogTheme
        }
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_player_sub_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDialogShowListener()
        setupCloseButton()
        observeViewModel()
    }

    private fun setupDialogShowListener() {
        // The sheet view can only be looked up once the dialog is shown. With skipCollapsed set,
        // dragging an expanded sheet down hides it instead of stopping at the peek height.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as? BottomSheetDialog

            bottomSheetDialog
                ?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    with(BottomSheetBehavior.from(bottomSheet)) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        isHideable = true
                    }
                }
        }
    }

    private fun setupCloseButton() {
        binding?.closeButton?.setOnClickListener { view ->
            ClickTracker.track(view)
            dismiss()
        }
    }

    private fun observeViewModel() {
        // Updates are bound to viewLifecycleOwner rather than the fragment itself.
        viewModel.subtitles().on(viewLifecycleOwner, ::onPlayerOptions)
    }

    private fun onPlayerOptions(state: PlayerOptionsModel) {
        renderOptions(
            model = state.subtitles,
        )
    }

    private fun selectSubtitle(id: String) {
        // The subtitle is set before dismissing, so the choice still reaches the activity-scoped
        // view model after this dialog goes away.
        viewModel.setSubtitle(id)

        dismiss()
    }

    // region Options Rendering

    private fun renderOptions(model: SubtitleModel) {
        // Clearing first keeps repeated emissions from stacking duplicate rows. For example, items
        // a and b with selectedId b give a title, then a unselected, then b selected.
        binding?.container?.removeAllViews()
        addTitleView()
        model.items.forEach { option ->
            addOptionView(option, option.id == model.selectedId)
        }
    }

    private fun addTitleView() {
        // If the fragment is detached and context is null, nothing is added.
        context?.let { context ->
            TitleView(context).apply { title = getString(R.string.player_subtitles_title) }
                .also { binding?.container?.addView(it) }
        }
    }

    private fun addOptionView(item: SubtitleItem, selected: Boolean) {
        context?.let { context ->
            OptionView(context).apply { setOption(item.label, selected) { selectSubtitle(item.id) } }
                .also { binding?.container?.addView(it) }
        }
    }

    // endregion
}
