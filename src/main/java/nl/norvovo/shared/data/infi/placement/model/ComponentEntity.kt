/*
 * Component with type, id, optional analytics list and nested ParametersEntity; all nullable.
 */
package nl.norvovo.shared.data.infi.placement.model

data class ComponentEntity(
    val type: String?,
    val id: String?,
    val analytics: List<AnalyticsEntity>?,
    val parameters: ParametersEntity?
)
