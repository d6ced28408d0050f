/*
 * Shows the current profile as a focusable row. setCurrentProfile pushes the profile's color and
 * type into the avatar view and its display name into the text beside it. The row draws the shared
 * row background drawable, so it matches other rows that use that drawable.
 */
package app.ui.rows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.profile2.ProfileModel
import app.res.DrawableIds
import ui.binding.ProfileAvatarBinding

class ProfileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProfileAvatarBinding.inflate(LayoutInflater.from(context), this)

    init {
        isFocusable = true
        background = ContextCompat.getDrawable(context, DrawableIds.rowBackground)

        // Ensure the view fills the parent's width and wraps its height
        layoutParams = layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only the General variant of ProfileModel is accepted, so callers must narrow the model
     * before calling. Calling again overwrites all three values.
     */
    fun setCurrentProfile(profile: ProfileModel.General) {
        binding.apply {
            avatar.setColor(profile.color)
            avatar.setProfileType(profile.profileType)
            nameText.text = profile.displayName
        }
    }
}
