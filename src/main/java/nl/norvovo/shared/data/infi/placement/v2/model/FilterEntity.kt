/*
 * Describes one filter by its id, type and name, each held as nullable text.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class FilterEntity(
    val id: String?,
    val type: String?,
    val name: String?
)
