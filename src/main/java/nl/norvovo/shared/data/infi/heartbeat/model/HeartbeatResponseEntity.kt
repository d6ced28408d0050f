/*
 * Heartbeat response carrying a single nullable Int interval; callers must handle null.
 */
package nl.norvovo.shared.data.infi.heartbeat.model

internal data class HeartbeatResponseEntity(
    val interval: Int?,
)
