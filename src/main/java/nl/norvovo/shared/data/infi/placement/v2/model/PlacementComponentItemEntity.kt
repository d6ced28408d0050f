/*
 * Describes one placement item by its id, title and icon URL, and all three fields are nullable.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class PlacementComponentItemEntity(
    val id: String?,
    val title: String?,
    val iconUrl: String?
)
