/*
 * Error view with a continue button and a retry button, inflated from its binding layout into this
 * ConstraintLayout. Callers pass a callback for each button. The view wraps each callback so every
 * tap is first recorded by ClickTracker and then passed on.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import instrumentation.ClickTracker
import nl.norvovo.mobile.presentation.databinding.ProfilesContinueErrorViewBinding

class ProfilesContinueErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ProfilesContinueErrorViewBinding =
        ProfilesContinueErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Replaces any earlier listener on the button; passing null keeps taps tracked but calls
     * nothing.
     */
    fun setContinueClickListener(clickListener: (() -> Unit)?) {
        binding.continueButton.setOnClickListener { onContinueClick(clickListener, it) }
    }

    fun setRetryClickListener(clickListener: (() -> Unit)?) {
        binding.retryButton.setOnClickListener { onRetryClick(clickListener, it) }
    }

    private fun onContinueClick(clickListener: (() -> Unit)?, view: View) {
        ClickTracker.track(view)
        clickListener?.invoke()
    }

    private fun onRetryClick(clickListener: (() -> Unit)?, view: View) {
        ClickTracker.track(view)
        clickListener?.invoke()
    }
}
