package nl.norvovo.mobile.presentation.ui.profile.profiles.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ProfilesErrorViewBinding

/**
 * A custom constraint layout with a retry button.
 */
class ProfilesErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProfilesErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null action turns the click into a no-op.
     */
    private fun runClickAction(action: (() -> Unit)?, view: View) {
        action?.invoke()
    }

    /**
     * Set on click listener for retry button.
     *
     * @param callback - invoked when the retry button is clicked, nullable
     */
    fun setRetryClickListener(callback: (() -> Unit)?) {
        // Each call replaces the previous listener. With a null callback the button stays
        // clickable but does nothing.
        binding.retryButton.setOnClickListener { view -> runClickAction(callback, view) }
    }
}
