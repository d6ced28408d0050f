/*
 * Inflates an icon-and-button panel whose single action button runs a retry callback, recording
 * each click with ViewClickInstrumentation first.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network2.ViewClickInstrumentation
import ui.binding.IconButtonPanelBinding

class ProfilesInternetErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconButtonPanelBinding.inflate(LayoutInflater.from(context), this)

    fun setRetryClickListener(listener: (() -> Unit)?) {
        binding.actionButton.setOnClickListener { onRetryClicked(listener, it) }
        // Focus moves to the button when the listener is set, so the remote's select key can retry
        // at once; with a null listener the focused button only tracks clicks.
        binding.actionButton.requestFocus()
    }

    private fun onRetryClicked(listener: (() -> Unit)?, view: View) {
        ViewClickInstrumentation.trackClick(view)
        listener?.invoke()
    }
}
