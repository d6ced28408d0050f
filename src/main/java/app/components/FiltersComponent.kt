package app.components

/**
 * id overrides and is passed to Component, so both report the same value.
 */
data class FiltersComponent(
    override val id: String,
    val title: String,
    val url: String,
    val analytics: List<Any>,
    val contentSortOptions: List<SortOption>,
    val contentLayoutType: CardStyle,
    val contentVariant: String?,
    val contentUrl: String,
    val contentAnalytics: List<Any>
) : Component(id)
