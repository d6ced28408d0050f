/*
 * Four nullable strings: a title, a model and two URLs.
 */
package nl.norvovo.shared.data.infi.placement.model

data class ParametersEntity(
    val title: String?,
    val model: String?,
    val url: String?,
    val popularChannelUrl: String?
)
