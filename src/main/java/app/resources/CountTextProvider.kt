/*
 * Picks the wording for a count, milestone text or ordinary text, and passes the count in as a
 * string argument.
 */
package app.resources

import android.content.res.Resources
import app.resources2.Strings

class CountTextProvider(private val resources: Resources) {
    fun getCountText(count: Int): String {
        // Zero is excluded even though 0 % 50 == 0; for example 100 gets milestone text, while 0
        // and 51 do not.
        return if (count > 0 && count % 50 == 0) {
            // Every 50th count gets the milestone text
            resources.getString(Strings.countMilestone, count.toString())
        } else {
            resources.getString(Strings.count, count.toString())
        }
    }
}
