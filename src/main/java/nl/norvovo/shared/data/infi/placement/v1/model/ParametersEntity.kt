/*
 * Carries four optional text values together, and any of them may be null, so callers must check
 * each before using it.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class ParametersEntity(
    val title: String?,
    val model: String?,
    val url: String?,
    val popularChannelUrl: String?
)
