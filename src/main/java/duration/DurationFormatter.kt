/*
 * Formats a length in seconds as a short hours-and-minutes label, dropping leftover seconds.
 */
package duration

import java.util.concurrent.TimeUnit

class DurationFormatter {
    fun formatDuration(durationSeconds: Int): String {
        val convertedSeconds = durationSeconds.toLong()
        val unit = TimeUnit.SECONDS
        val hours = unit.toHours(convertedSeconds)
        // Minutes after whole hours: 3725 seconds is 1 hour and 62 minus 60, so "1u 2m"; zero or
        // negative input ends at "<1m".
        val minutes = unit.toMinutes(convertedSeconds) - unit.toHours(convertedSeconds) * 60
        return when {
            hours > 0 && minutes > 0 -> String.format("%du %dm", hours, minutes)
            hours > 0 -> String.format("%du", hours)
            minutes > 0 -> String.format("%dm", minutes)
            else -> "<1m"
        }
    }

    companion object
}
