package app.heartbeat

import app.settings.AppSettings
import yi.b_2

class HeartbeatEventBuilder(
    private val heartbeatEventTypeMapper: HeartbeatEventTypeMapper,
    private val dateTimeProvider: AppSettings,
) {
    companion object {
        /**
         * Pattern keeps milliseconds and a colon-separated offset, for example +01:00.
         */
        private val DATE_FORMAT = b_2.h("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }
}
