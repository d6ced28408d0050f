/*
 * Wraps a nullable list whose items are PersonalizedTileEntity values typed to ContentTileEntity.
 */
package nl.norvovo.shared.data.infi.search.model

import nl.norvovo.shared.data.infi.shared.model.ContentTileEntity
import nl.norvovo.shared.data.infi.shared.model.PersonalizedTileEntity

data class SearchResponseEntity(
    val data: List<PersonalizedTileEntity<ContentTileEntity>>?
)
