/*
 * A profile list entry is either the add-profile tile or a general profile with its display and
 * focus details.
 */
package app.profile2

import androidx.annotation.ColorInt
import app.profile.ProfileType

sealed class ProfileModel {
    object AddProfile: ProfileModel()

    data class General(
        val id: String,
        val displayName: String,
        @ColorInt val color: Int,
        val isLast: Boolean,
        val isInitialFocus: Boolean,
        val profileType: ProfileType,
    ) : ProfileModel()
}
