/*
 * Returns only the duration when the cached profile unwraps to CHILD_YOUNG; any other type gets
 * "date sep time sep duration", e.g. "Mon | 20:00 | 45 min" if the separator is "|".
 */
package app.profile.format

import android.content.Context
import app.flow.FlowUtils
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.resources2.Strings

class ProgramLabelFormatter(
    private val context: Context,
    private val getProfileType: GetCachedProfile,
) {
    fun formatLabel(date: String, time: String, duration: String): String =
        if (FlowUtils.unwrap(getProfileType.getCachedProfile()) == ProfileType.CHILD_YOUNG) {
            duration
        } else {
            val separator = context.resources.getString(Strings.separator)
            "$date $separator $time $separator $duration"
        }
}
