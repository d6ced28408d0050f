/*
 * Describes one analytics entry as nullable name, id and value strings.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class AnalyticsEntity(
    val name: String?,
    val id: String?,
    val value: String?
)
