/*
 * Heartbeat event subtype that adds optional string-typed progress and seek data, unlike the VOD
 * subtype's doubles.
 */
package nl.norvovo.shared.data.infi.heartbeat.model

internal class HeartbeatEventEpgEntity(
    val progress: String?,
    val seeked: ProgressEntity?,
    id: String,
    type: String,
    occurredAt: String,
    previousId: String?,
) : HeartbeatEventEntity(id, type, occurredAt, previousId) {
    /**
     * Records where a seek started, as a string.
     */
    class ProgressEntity(
        val from: String,
    )
}
