package app.config

/**
 * The server's current time as the time mapper gives it, in milliseconds.
 */
data class CurrentTime(val timestamp: Long) {
    /** The server clock's lead over the device clock (the mapper takes the device offset off); 0 means none. */
    fun offsetMillis(): Long = timestamp
}
