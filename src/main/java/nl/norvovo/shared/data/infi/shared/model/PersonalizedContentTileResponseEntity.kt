/*
 * Wraps a nullable list of personalized content tiles, with no count field.
 */
package nl.norvovo.shared.data.infi.shared.model

data class PersonalizedContentTileResponseEntity(
    val data: List<PersonalizedTileEntity<ContentTileEntity>>?
)
