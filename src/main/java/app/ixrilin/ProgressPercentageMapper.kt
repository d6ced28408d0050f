/*
 * Turns a programme's time range into a percent for display: the computed progress while the range
 * is running, 0 before it starts, and 100 otherwise.
 */
package app.ixrilin

import app.content.DateRange
import app.settings.AppSettings

class ProgressPercentageMapper(private val dateTimeProvider: AppSettings) {

    suspend fun mapPercentage(dateRange: DateRange): Int {
        val now = dateTimeProvider.saveSettings()
        val percent = dateRange.getProgressPercent(now)
        return if (dateRange.isNow(now)) {
            percent
        } else if (dateRange.isBeforeStart(now)) {
            0
        } else {
            100
        }
    }
}
