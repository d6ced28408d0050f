package app.menu.model

import app.profile2.ProfileModel

/** The current profile, at the top of the menu. */
data class ProfileMenuItem(val profile: ProfileModel.General) : MenuItem
