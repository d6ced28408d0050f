/*
 * Wraps a nullable list of components, so callers must handle both a null list and an empty list.
 */
package nl.norvovo.shared.data.infi.placement.v1.model

data class PlacementEntity(
    val components: List<ComponentEntity>?
)
