/*
 * Shows a bottom sheet with a dismiss button that closes it and a help button that opens the
 * Zendesk Help Center. The layout is inflated in onCreateView, and the binding is read only later,
 * in onViewCreated, to wire both buttons.
 */
package nl.norvovo.mobile.presentation.ui.player.vodreplacement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentVodReplacementInfoBinding
import app.extensions2.viewBinding

class VodReplacementInfoDialogFragment : BottomSheetDialogFragment() {
	private val binding: FragmentVodReplacementInfoBinding? by viewBinding(FragmentVodReplacementInfoBinding::bind)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_vod_replacement_info, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		bindClickListeners()
	}

	private fun bindClickListeners() {
		// When the binding is null, neither button gets a listener.
		binding?.run {
			dismissButton.setOnClickListener { onDismissClicked(it) }
			helpButton.setOnClickListener { onHelpClicked(it) }
		}
	}

	private fun onDismissClicked(view: View) {
		dismiss()
	}

	private fun onHelpClicked(view: View) {
		// requireContext throws if the fragment is not attached when the click arrives.
		zendesk.support.guide.HelpCenterActivity.builder()
			.show(requireContext())
	}
}
