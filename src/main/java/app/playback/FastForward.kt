package app.playback

/**
 * Whether seeking forward is allowed, and the smallest forward seek in milliseconds.
 */
data class FastForward(
    val isEnabled: Boolean,
    val minimumAllowedOffset: Long,
)
