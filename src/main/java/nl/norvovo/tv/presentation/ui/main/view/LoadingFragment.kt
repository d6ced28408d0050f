/*
 * Shows a full-screen loading dialog that the user cannot cancel. Its background style comes from
 * its navigation arguments, and it fades in over 400 ms once its view exists. It has no button or
 * Back handling of its own, so closing it is left to other code.
 */
package nl.norvovo.tv.presentation.ui.main.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import databinding.TvFragmentLoadingBinding
import app.extensions2.viewBinding
import fragmentargs.LoadingFragmentArgs
import app.solsario.BroomFragment
import app.res.layout.LayoutIds

internal class LoadingFragment :
    BroomFragment(LayoutIds.tv_fragment_loading) {
    private val args: LoadingFragmentArgs by navArgs()
    private val binding: TvFragmentLoadingBinding? by viewBinding(TvFragmentLoadingBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        // Stops Back presses and outside touches from cancelling the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            backgroundView.setType(args.backgroundType)
            root.alpha = 0.0f
            root.animate().alpha(1.0f).setDuration(400L).start()
        }
    }
}
