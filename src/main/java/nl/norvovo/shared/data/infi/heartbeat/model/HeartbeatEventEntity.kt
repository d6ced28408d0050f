/*
 * Sealed base giving every heartbeat event an id, type, timestamp and optional previousId.
 */
package nl.norvovo.shared.data.infi.heartbeat.model

internal sealed class HeartbeatEventEntity(
    val id: String,
    val type: String,
    val occurredAt: String,
    val previousId: String?,
)
