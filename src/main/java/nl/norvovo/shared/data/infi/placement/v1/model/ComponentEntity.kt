/*
 * Describes a component by type, id, analytics, parameters and providers, every one nullable.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class ComponentEntity(
    val type: String?,
    val id: String?,
    val analytics: List<AnalyticsEntity>?,
    val parameters: ParametersEntity?,
    val providers: List<ContentProviderEntity>?
)
