/*
 * Pairs an optional low-latency flag with a fractional target latency in seconds.
 */
package nl.norvovo.shared.data.infi.stream.model

data class LowLatencyEntity(
    val enabled: Boolean?,
    val targetLatencyInSeconds: Double?,
)
