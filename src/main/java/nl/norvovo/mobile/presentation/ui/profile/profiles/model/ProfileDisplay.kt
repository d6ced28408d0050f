package nl.norvovo.mobile.presentation.ui.profile.profiles.model

import errors.ErrorNotification

/** What the profile edit screen shows: loading, the profile, or an error with its retry. */
sealed class ProfileDisplay {
    object Loading : ProfileDisplay()

    class Success(val profile: ProfileModel) : ProfileDisplay()

    class Error(val notification: ErrorNotification) : ProfileDisplay()
}
