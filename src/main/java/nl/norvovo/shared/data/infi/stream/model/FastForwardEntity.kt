/*
 * Says whether fast-forward is allowed and gives its minimum seek size, both optional.
 */
package nl.norvovo.shared.data.infi.stream.model

data class FastForwardEntity(
    val allowed: Boolean?,
    val minimumAllowedSeekSizeInSeconds: Int?
)
