/*
 * Pairs a recent search term with its integer id.
 */
package app.search.model

data class RecentSearchItem(val id: Int, val searchTerm: String)
