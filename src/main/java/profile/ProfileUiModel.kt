package profile

import androidx.annotation.ColorInt
import app.profile.ProfileType

/** A profile as the profile welcome view shows it: its colour, type and name. */
interface ProfileUiModel {
    @ColorInt
    fun color(): Int

    fun profileType(): ProfileType

    fun name(): String
}
