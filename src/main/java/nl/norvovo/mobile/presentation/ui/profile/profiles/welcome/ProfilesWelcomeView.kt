/*
 * Shows a profile's colour, type and name on a set background, then hides itself after a fixed
 * delay. setProfile fills the inflated views first and only then calls showTemporarily, so the
 * content is in place before the view turns visible.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ProfilesWelcomeViewBinding
import profile.ProfileUiModel
import resources.R

/**
 * A view that briefly shows the given profile
 */
class ProfilesWelcomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Delay before hiding, in milliseconds; 5000 keeps the view up for five seconds.
         */
        private const val AUTO_HIDE_MILLIS = 5000L
    }

    private val binding = ProfilesWelcomeViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        background = ContextCompat.getDrawable(context, R.drawable.profiles_welcome_background)
    }

    private fun showTemporarily() {
        visibility = View.VISIBLE
        // The hide is posted to this view's message queue, so it runs on the UI thread once the
        // delay has passed.
        postDelayed({ visibility = View.GONE }, AUTO_HIDE_MILLIS)
    }

    /**
     * Set profile info on this view
     */
    fun setProfile(model: ProfileUiModel) {
        binding.profileIcon.setColor(model.color())
        binding.profileIcon.setProfileType(model.profileType())
        binding.profileName.text = model.name()
        showTemporarily()
    }
}
