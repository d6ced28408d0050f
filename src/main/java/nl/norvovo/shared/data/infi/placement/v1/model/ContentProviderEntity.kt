/*
 * Describes a content provider by id, provider, name, accessibility and logo, all nullable.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class ContentProviderEntity(
    val id: String?,
    val contentProvider: String?,
    val name: String?,
    val accessibility: String?,
    val logo: LogoFormatsEntity?
)
