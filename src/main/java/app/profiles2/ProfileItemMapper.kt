/*
 * Turns a Profile into a ProfileModel.General for display. The color string becomes a color int,
 * and a string that cannot be parsed is logged and replaced by the default profile color.
 */
package app.profiles2

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.profile.Profile
import app.profile2.ProfileModel
import app.resources2.Colors
import timber.log.Timber

class ProfileItemMapper(
    private val context: Context
) {

    /**
     * Any exception from parseColor, such as one for a malformed string, falls back to the default
     * and does not fail the mapping.
     */
    private fun parseColorOrDefault(color: String) = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Timber.e(e, "failed to map profile color $color, falling back to default")
        ContextCompat.getColor(context, Colors.defaultProfileColor)
    }

    /**
     * isLast and isInitialFocus default to false unless the caller sets them.
     */
    fun map(profile: Profile, isLast: Boolean = false, isInitialFocus: Boolean = false): ProfileModel.General {
        return ProfileModel.General(
            id = profile.id,
            displayName = profile.displayName,
            color = parseColorOrDefault(profile.color),
            isLast = isLast,
            isInitialFocus = isInitialFocus,
            profileType = profile.type
        )
    }
}
