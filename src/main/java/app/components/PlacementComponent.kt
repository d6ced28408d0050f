package app.components

/**
 * Component with a title and a list of placement items.
 */
data class PlacementComponent(
    override val id: String,
    val title: String,
    val items: List<PlacementComponentItem>
) : Component(id)
