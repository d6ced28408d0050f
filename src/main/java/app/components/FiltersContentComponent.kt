/*
 * Holds a filtered content block's sort options, selection, layout, filter identity and
 * empty-state title; every instance reports the fixed component id.
 */
package app.components

data class FiltersContentComponent(
    val sortOptions: List<SortOption>,
    val currentSortOption: SortOption?,
    val title: String,
    val layoutType: CardStyle,
    val variant: String?,
    val url: String,
    val analytics: List<Any>,
    val filterType: String,
    val filterId: String,
    val emptyTitle: String
) : Component("filters_content_component")
