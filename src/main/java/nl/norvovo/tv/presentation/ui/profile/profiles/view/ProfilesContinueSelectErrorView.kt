/*
 * Inflates a two-button panel and lets a caller attach continue and retry actions to its primary
 * and secondary buttons. Each click is first recorded with ViewClickInstrumentation and then runs
 * the caller's lambda; a null lambda leaves only the tracking.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.network2.ViewClickInstrumentation
import ui.binding.PanelButtonsBinding

class ProfilesContinueSelectErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PanelButtonsBinding.inflate(LayoutInflater.from(context), this)

    fun setContinueClickListener(listener: (() -> Unit)?) {
        binding.primaryButton.setOnClickListener { onContinueClicked(listener, it) }
    }

    fun setRetryClickListener(listener: (() -> Unit)?) {
        binding.secondaryButton.setOnClickListener { onRetryClicked(listener, it) }
        // Setting the retry listener also moves focus to the retry button, making it the default
        // on remote navigation; setContinueClickListener does not change focus.
        binding.secondaryButton.requestFocus()
    }

    private fun onContinueClicked(listener: (() -> Unit)?, view: View) {
        ViewClickInstrumentation.trackClick(view)
        listener?.invoke()
    }

    private fun onRetryClicked(listener: (() -> Unit)?, view: View) {
        ViewClickInstrumentation.trackClick(view)
        listener?.invoke()
    }
}
