/*
 * Wraps a raw timestamp in CurrentTime after dropping its fraction and subtracting the offset that
 * TimeOffsetProvider currently reports.
 */
package app.mapping4

import app.config.CurrentTime
import app.flavor.DateMapper
import app.time.TimeOffsetProvider

class TimestampMapper(private val zonedDateTimeMapper: DateMapper) {

    fun map(timestamp: Double): CurrentTime {
        return CurrentTime(timestamp = toTimestamp(timestamp))
    }

    /**
     * toLong truncates toward zero before the subtraction. For example, 1000.9 with an offset of
     * 100 gives 900.
     */
    private fun toTimestamp(timestamp: Double): Long {
        val offset = TimeOffsetProvider.current().offset()
        return timestamp.toLong() - offset
    }
}
