package nl.norvovo.shared.presentation.ui.profile

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.ProfileType
import sharedbinding.ProfileAvatarViewBinding
import app.resources2.Drawables

/**
 * A custom Android view that represents a profile avatar.
 */
class ProfileAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated layout directly to this view as its parent.
     */
    private val binding = ProfileAvatarViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets the color of the avatar.
     *
     * @param color The color to be applied to the avatar's image
     */
    fun setColor(@ColorInt color: Int) {
        this.binding.avatar.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Sets the profile type of the avatar.
     *
     * @param profileType The profile type of the avatar.
     */
    fun setProfileType(profileType: ProfileType) {
        this.binding.icon.setImageResource(
            when (profileType) {
                // Both child types share one drawable. The when is used as a value and has no else
                // branch, so a new ProfileType value will not compile until it is mapped here.
                ProfileType.CHILD_YOUNG, ProfileType.CHILD_MEDIUM -> Drawables.childAvatar
                ProfileType.ADULT -> Drawables.adultAvatar
            },
        )
    }
}
