package app.components

/**
 * An item of a [PlacementComponent].
 */
data class PlacementComponentItem(
    val id: String,
    val title: String,
    val iconUrl: String,
    val iconSignature: String?,
)
