/*
 * Pairs a list of heartbeat events with string-to-string stream session data.
 */
package nl.norvovo.shared.data.infi.heartbeat.model

internal data class HeartbeatBodyEntity(
    val events: List<HeartbeatEventEntity>,
    val streamSessionData: Map<String, String>,
)
