/*
 * Error view with a single retry button, inflated into this ConstraintLayout. The callback given
 * to setRetryClickListener is wrapped so each tap is recorded by ClickTracker and then forwarded.
 * A null callback leaves taps tracked only.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import instrumentation.ClickTracker
import nl.norvovo.mobile.presentation.databinding.ProfilesInternetErrorViewBinding

class ProfilesInternetErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ProfilesInternetErrorViewBinding =
        ProfilesInternetErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Calling again replaces the earlier listener.
     */
    fun setRetryClickListener(clickListener: (() -> Unit)?) {
        binding.retryButton.setOnClickListener { onRetryClick(clickListener, it) }
    }

    private fun onRetryClick(clickListener: (() -> Unit)?, view: View) {
        ClickTracker.track(view)
        clickListener?.invoke()
    }
}
