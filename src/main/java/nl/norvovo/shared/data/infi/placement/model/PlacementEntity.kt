/*
 * Top level: a nullable list of ComponentEntity, which may also be empty.
 */
package nl.norvovo.shared.data.infi.placement.model

data class PlacementEntity(
    val components: List<ComponentEntity>?
)
