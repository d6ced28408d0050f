/*
 * Wraps one optional ComponentEntity, whose id is non-null whenever the component is present.
 */
package nl.norvovo.shared.data.infi.placement.v2.model

data class SinglePlacementEntity(
    val component: ComponentEntity?
)
