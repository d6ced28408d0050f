/*
 * Holds a nullable list of ComponentEntity subclasses, and every entry has a non-null id.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class PlacementEntity(
    val components: List<ComponentEntity>?
)
