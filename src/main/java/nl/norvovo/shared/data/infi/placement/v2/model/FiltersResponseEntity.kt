/*
 * Wraps a nullable list of filters, so callers must handle both a null list and an empty list.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class FiltersResponseEntity(
    val data: List<FilterEntity>?
)
