/*
 * Same two buttons as the bottom sheet variant, but shown as a floating dialog. The window
 * background is set when the view is created, and a fixed width is set on every resume. The close
 * button calls a_2.a(this).Z() instead of dismiss, and help opens the Zendesk help center
 * activity.
 */
package nl.norvovo.mobile.presentation.ui.player.components.vodreplacement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.a_2
import databinding.FragmentVodReplacementInfoTabletBinding
import app.res.DimenIds
import app.res.DrawableIds
import app.res.layout.LayoutIds as LayoutRes
import app.extensions2.viewBinding
import zendesk.support.guide.HelpCenterActivity

class VodReplacementInfoDialogTabletFragment : DialogFragment() {

    private val binding by viewBinding(FragmentVodReplacementInfoTabletBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(LayoutRes.fragment_vod_replacement_info_tablet, container, false)

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the width is reapplied whenever the dialog returns to the
        // foreground.
        applyDialogWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogBackground(view)
        binding?.apply {
            closeButton.setOnClickListener { onBackClicked() }
            helpButton.setOnClickListener { onHelpClicked() }
        }
    }

    private fun onBackClicked() {
        a_2.a(this).Z()
    }

    private fun onHelpClicked() {
        HelpCenterActivity.builder().show(requireContext())
    }

    private fun applyDialogBackground(view: View) {
        // The drawable is loaded through the view's context, and nothing is set if u() or its
        // window is null.
        u()?.window?.setBackgroundDrawable(view.context.getDrawable(DrawableIds.dialog_background))
    }

    private fun applyDialogWidth() {
        // Width comes from a dimension resource and height wraps the content. The call is skipped
        // if u() or its window is null.
        u()?.window
            ?.setLayout(resources.getDimensionPixelSize(DimenIds.vod_replacement_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
