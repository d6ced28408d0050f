/*
 * Describes one sort option, keeping its direction as raw text, and any of its three fields may be
 * null.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class SortOptionEntity(
    val id: String?,
    val name: String?,
    val direction: String?
)
