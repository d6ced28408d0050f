/*
 * Builds a label from date, time and duration, cutting it to the duration alone when the cached
 * profile type is CHILD_YOUNG, and otherwise joining all three with a localized separator.
 */
package app.profile.format

import android.content.Context
import app.flow.FlowUtils
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.resources2.Strings

class ChildAwareLabelFormatter(
    private val context: Context,
    private val getProfileType: GetCachedProfile,
) {
    fun formatLabel(date: String, time: String, duration: String): String {
        val profileType = FlowUtils.unwrap(getProfileType.getCachedProfile())
        return if (profileType == ProfileType.CHILD_YOUNG) {
            duration
        } else {
            val separator = context.resources.getString(Strings.separator)
            "$date $separator $time $separator $duration"
        }
    }
}
