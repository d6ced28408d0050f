/*
 * Holds a nullable item count and a nullable list of personalized content tiles.
 */
package nl.norvovo.shared.data.infi.shared.model

data class ItemTileListComponentItemsResponseEntity(
    val count: Int?,
    val data: List<PersonalizedTileEntity<ContentTileEntity>>?
)
