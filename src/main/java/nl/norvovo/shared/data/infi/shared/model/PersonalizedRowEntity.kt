/*
 * Holds a nullable list of personalized tiles whose content has type T.
 */
package nl.norvovo.shared.data.infi.shared.model

data class PersonalizedRowEntity<T>(
    val data: List<PersonalizedTileEntity<T>>?
)
