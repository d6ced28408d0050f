/*
 * Holds one recent search entry: an integer id and its term.
 */
package search2

data class RecentSearchItemDisplay(val id: Int, val searchTerm: String)
