/*
 * Bottom sheet that inflates its own layout and wires two buttons once the view exists. One button
 * dismisses the sheet and the other opens the Zendesk help center activity.
 */
package nl.norvovo.mobile.presentation.ui.player.components.vodreplacement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FragmentVodReplacementInfoBinding
import app.res.layout.LayoutIds as LayoutRes
import app.extensions2.viewBinding
import zendesk.support.guide.HelpCenterActivity

class VodReplacementInfoDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(FragmentVodReplacementInfoBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(LayoutRes.fragment_vod_replacement_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is nullable, so the listeners are only attached when it resolves.
        binding?.apply {
            closeButton.setOnClickListener { onCloseClicked() }
            helpButton.setOnClickListener { onHelpClicked() }
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onHelpClicked() {
        // requireContext throws if the fragment is no longer attached to a host.
        HelpCenterActivity.builder().show(requireContext())
    }
}
