package app.components

/**
 * Represents a sort option.
 */
data class SortOption(
    val id: String,
    val name: String,
    val direction: String?,
)
