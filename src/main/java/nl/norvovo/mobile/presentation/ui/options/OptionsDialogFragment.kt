/*
 * Shows a bottom sheet that lists options from a view model shared with the hosting activity and
 * sends taps back to it. Once the view exists, the close button is wired and two view-model
 * streams are collected against the view lifecycle. Option lists go to an Epoxy controller, and
 * dismiss events close the sheet.
 */
package nl.norvovo.mobile.presentation.ui.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.analytics5.AnalyticsViewModel
import app.extensions2.viewBinding
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentOptionsBinding
import nl.norvovo.mobile.presentation.ui.options.epoxy.OptionsController
import nl.norvovo.mobile.presentation.ui.options.model.OptionType
import nl.norvovo.mobile.presentation.ui.options.model.OptionsModel

internal class OptionsDialogFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding(FragmentOptionsBinding::bind)

    // Scoped to the hosting activity
    private val optionsViewModel: OptionsViewModel by activityDaggerViewModel { createOptionsViewModel() }

    private val secondaryViewModel: AnalyticsViewModel by daggerViewModel { createAnalyticsViewModel() }

    /**
     * Built once per fragment and kept across view recreations; each item tap comes back through
     * onOptionClicked.
     */
    private val optionsController by lazy {
        OptionsController(::onOptionClicked)
    }

    /**
     * The layout is only inflated here; the binding delegate binds the returned view later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseButton()
        observeViewModel()
    }

    private fun setupCloseButton() {
        binding?.let {
            it.closeButton.setOnClickListener(::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        view.track()
        dismiss()
    }

    private fun observeViewModel() {
        // Both streams are given viewLifecycleOwner, not the fragment, so they follow the view's
        // lifetime.
        optionsViewModel.options().collect(viewLifecycleOwner, ::onOptions)
        optionsViewModel.dismissEvents().collect(viewLifecycleOwner, ::onDismiss)
    }

    private fun onDismiss(unit: Unit) {
        dismiss()
    }

    private fun onOptionClicked(item: OptionType) {
        optionsViewModel.onOptionClicked(item)
    }

    private fun onOptions(model: OptionsModel) {
        // If the binding is null, this emission is dropped and the list stays unchanged.
        binding?.let {
            it.optionsList.adapter = optionsController.adapter
            optionsController.setData(model.items)
        }
    }
}
