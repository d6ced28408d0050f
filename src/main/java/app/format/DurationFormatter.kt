package app.format

import time.TimeSpan

/**
 * Formats a duration as two-digit parts separated by colons.
 */
class DurationFormatter() {

    /**
     * Hours are left out when zero, unless [showHours] is set.
     */
    fun formatDuration(
        duration: TimeSpan,
        showHours: Boolean = false,
    ): String {
        // Hours are dropped only when they are zero and not requested, e.g. 0h 5m 3s gives
        // "05:03", or "00:05:03" with showHours.
        val showHours: Int? = duration.hours().takeIf { showHours || it > 0 }
        return listOfNotNull(
            showHours,
            duration.minutes(),
            duration.seconds(),
        ).joinToString(separator = ":") { "%02d".format(it) }
    }
}
