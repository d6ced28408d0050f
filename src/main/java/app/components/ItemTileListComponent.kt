/*
 * Tile list component with optional sort options and layout settings; only the row title state can
 * be reassigned after construction.
 */
package app.components

data class ItemTileListComponent(
    override val id: String,
    val sortOptions: List<SortOption>?,
    val currentSortOption: SortOption?,
    val title: String,
    var rowTitleState: HeaderStyle,
    val isExtended: Boolean,
    val layoutType: CardStyle,
    val variant: String?,
    val url: String,
    val analytics: List<Any>
) : Component(id)
