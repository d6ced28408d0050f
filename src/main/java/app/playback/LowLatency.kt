package app.playback

/**
 * Low-latency live settings from the handshake.
 */
data class LowLatency(
    val isEnabled: Boolean,
    val targetLatencyInSeconds: Double,
)
