/*
 * Holds display metadata for one item, with every field nullable.
 */
package nl.norvovo.shared.data.infi.stream.model

data class ItemMetadataEntity(
    val id: String?,
    val title: String?,
    val description: String?,
    val subtitle: String?,
    val posterUrl: String?,
)
