package app.time

/**
 * The device clock that server timestamps are measured against: [offset] is the device's current time
 * in milliseconds, so a server timestamp less it gives the server clock's lead.
 */
class TimeOffsetProvider private constructor() {

    fun offset(): Long = System.currentTimeMillis()

    companion object {
        fun current(): TimeOffsetProvider = TimeOffsetProvider()
    }
}
