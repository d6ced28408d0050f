/*
 * Shows a full-screen error dialog reached through navigation. Its arguments carry the error
 * content, which goes to an error view together with a button callback, and the view fades in over
 * an opaque background. Pressing the button posts an empty result under ERROR_REQUEST_KEY on the
 * activity's fragment manager and then dismisses the dialog. Pressing Back pops two navigation
 * entries instead.
 */
package nl.norvovo.tv.presentation.ui.main.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.TvFragmentErrorBinding
import app.extensions2.viewBinding
import fragmentargs.ErrorFragmentArgs
import app.solsario.BroomFragment
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType
import app.res.layout.LayoutIds

internal class ErrorFragment :
    BroomFragment(LayoutIds.tv_fragment_error) {
    private val args: ErrorFragmentArgs by navArgs()
    /**
     * Nullable, so onViewCreated binds the screen only when a binding is available.
     */
    private val binding: TvFragmentErrorBinding? by viewBinding(TvFragmentErrorBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame and a translucent full-screen theme let the layout fill the screen without the
        // usual dialog decoration.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            backgroundView.setType(BackgroundType.OPAQUE)
            errorView.bindData(args.error, ::onCtaClicked)
            root.alpha = 0.0f
            root.animate().alpha(1.0f).setDuration(400L).start()
        }
    }

    private fun onCtaClicked() {
        // Listeners for this key on the activity's fragment manager get the event; the bundle is
        // empty, so the call itself is the whole message.
        activity?.supportFragmentManager?.setFragmentResult("ERROR_REQUEST_KEY", bundleOf())
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme chosen in onCreate's setStyle, so the dialog with custom Back handling
        // keeps the frameless full-screen look.
        val dialog: Dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Pops twice: this dialog's destination and the one beneath it
                val navController = findNavController()
                navController.popBackStack()
                navController.popBackStack()
            }
        }
        return dialog
    }

    companion object
}
