package nl.norvovo.mobile.presentation.ui.profile.profiles.model

import app.profile.ProfileType

/** One profile tile of the mobile profile screens: the profile's id, name, colour (#RRGGBB) and type. */
data class ProfileModel(
    val id: String,
    val displayName: String,
    val color: String,
    val type: ProfileType,
)
