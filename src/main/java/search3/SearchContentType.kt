/*
 * Maps each search content kind to its lowercase string value.
 */
package search3

sealed class SearchContentType(val value: String) {
	object Series: SearchContentType("series")
	object Movie: SearchContentType("movie")
	object Episode: SearchContentType("episode")
}
