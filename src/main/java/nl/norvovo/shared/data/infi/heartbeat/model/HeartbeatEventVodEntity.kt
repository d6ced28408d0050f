/*
 * Heartbeat event subtype that adds optional Double progress and seek data, otherwise shaped like
 * the EPG subtype.
 */
package nl.norvovo.shared.data.infi.heartbeat.model

internal class HeartbeatEventVodEntity(
    val progress: Double?,
    val seeked: ProgressEntity?,
    id: String,
    type: String,
    occurredAt: String,
    previousId: String?,
) : HeartbeatEventEntity(id, type, occurredAt, previousId) {
    /**
     * Records where a seek started, as a Double.
     */
    class ProgressEntity(
        val from: Double,
    )
}
