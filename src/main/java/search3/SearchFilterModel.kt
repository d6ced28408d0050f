/*
 * Describes one search filter: its title, its type and whether it is active.
 */
package search3

data class SearchFilterModel(
	val title: String,
	val type: SearchFilterType,
	val isActive: Boolean
)
