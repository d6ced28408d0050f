/*
 * Holds the event type mapper and app settings used for heartbeat events.
 */
package app.heartbeat

import app.settings.AppSettings
import org.threeten.bp.format.DateTimeFormatter

class HeartbeatEventBuilder(
    private val heartbeatEventTypeMapper: HeartbeatEventTypeMapper,
    private val dateTimeProvider: AppSettings,
) {
    companion object {
        /**
         * Timestamps carry milliseconds and an offset such as +01:00, or Z at zero offset.
         */
        private val DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }
}
