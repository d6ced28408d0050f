package epgmodels

import android.view.View
import java.time.LocalDate

/**
 * A day of the guide's "all" page: [id] counts days from today (0), [time] is the start of the
 * day in epoch seconds (as a deep link names it), [label] is what its tab shows.
 */
data class DayItem(
    val id: Int,
    val date: LocalDate,
    val time: String,
    val label: String,
) {
    /** The id of the day's tab view. */
    val viewId: Int = View.generateViewId()

    /** The day tabs read the day and its id under these names. */
    val day: DayItem get() = this
    val dayId: Int get() = id
}
