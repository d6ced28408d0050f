/*
 * Chooses a theme resource from the cached profile type and applies it by wrapping a Context in
 * ContextThemeWrapper. wrapInflater reuses this by cloning the inflater onto the wrapped context.
 */
package ui.theme

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.res.ColorIds
import result.getOrNull

/**
 * Wraps [Context] / [LayoutInflater] with a theme based on the current ProfileType.
 */
class ThemeContextWrapper(
    private val getProfileType: GetCachedProfile
) {

    private fun resolveThemeRes(): Int {
        // A missing or failed cached profile yields null, which gets the default theme, as ADULT
        // and CHILD_MEDIUM do.
        val profileType = getProfileType.cachedProfile.getOrNull()

        return when (profileType) {
            ProfileType.CHILD_YOUNG -> ColorIds.childYoungTheme
            ProfileType.ADULT, ProfileType.CHILD_MEDIUM, null -> ColorIds.defaultTheme
        }
    }

    fun wrapInflater(inflater: LayoutInflater): LayoutInflater {
        return inflater.cloneInContext(wrapContext(inflater.context))
    }

    fun wrapContext(context: Context): Context {
        return ContextThemeWrapper(context, resolveThemeRes())
    }
}
