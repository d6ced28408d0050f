/*
 * Holds series and video search results together as untyped lists.
 */
package search3

data class SearchCombined(
	val series: List<Any>,
	val videos: List<Any>
)
