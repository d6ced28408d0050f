package nl.norvovo.mobile.presentation.ui.profile.profiles.model

import androidx.annotation.ColorInt
import app.profile.ProfileType
import profile.ProfileUiModel

/**
 * One profile tile of the mobile profile screens: the profile's id, name, colour, type, and whether
 * it is locked against deletion.
 */
data class ProfileModel(
    val id: String,
    val displayName: String,
    @ColorInt val color: Int,
    val profileType: ProfileType,
    val isLocked: Boolean = false,
) : ProfileUiModel {
    override fun color(): Int = color

    override fun profileType(): ProfileType = profileType

    override fun name(): String = displayName
}
