/*
 * Shows the same info as a plain DialogFragment: the back button navigates up through the
 * navigation controller, and the help button opens the Zendesk Help Center. After the view is
 * created, the window gets a drawable background. On each resume, the window's width is set from a
 * dimension resource and its height wraps its content. Both window steps go through safe calls on
 * the dialog and its window.
 */
package nl.norvovo.mobile.presentation.ui.player.vodreplacement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentVodReplacementInfoTabletBinding
import app.extensions2.viewBinding

class VodReplacementInfoDialogTabletFragment : DialogFragment() {
	private val binding: FragmentVodReplacementInfoTabletBinding? by viewBinding(FragmentVodReplacementInfoTabletBinding::bind)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_vod_replacement_info_tablet, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		applyDialogBackground(view)
		bindClickListeners()
	}

	override fun onResume() {
		super.onResume()

		// DialogFragment shows its dialog in onStart, so the window exists by the time its size is
		// set here.
		applyDialogWidth()
	}

	private fun bindClickListeners() {
		binding?.run {
			backButton.setOnClickListener { onBackClicked(it) }
			helpButton.setOnClickListener { onHelpClicked(it) }
		}
	}

	private fun onBackClicked(view: View) {
		// Closing goes through the navigation controller rather than dismiss.
		NavHostFragment.findNavController(this).navigateUp()
	}

	private fun onHelpClicked(view: View) {
		zendesk.support.guide.HelpCenterActivity.builder()
			.show(requireContext())
	}

	private fun applyDialogBackground(view: View) {
		// Does nothing when dialog or its window is null, because of the safe calls.
		dialog?.window?.setBackgroundDrawable(view.context.getDrawable(R.drawable.vod_replacement_dialog_background))
	}

	private fun applyDialogWidth() {
		dialog?.window?.setLayout(
				resources.getDimensionPixelSize(R.dimen.vod_replacement_dialog_width),
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
	}
}
