/*
 * Name, id and value strings, each nullable, compared by value.
 */
package nl.norvovo.shared.data.infi.placement.model

data class AnalyticsEntity(
    val name: String?,
    val id: String?,
    val value: String?
)
