package app.config

/**
 * The server's current time as the time mapper gives it, in milliseconds.
 */
data class CurrentTime(val timestamp: Long)
