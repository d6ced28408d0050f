/*
 * Maps recent search items one to one into display items, keeping only the id and the search term.
 */
package app.video.mapping

import app.search.model.RecentSearchItem
import search2.RecentSearchItemDisplay

class VideoListMapper() {


    fun mapList(searchItems: List<RecentSearchItem>): List<RecentSearchItemDisplay> {
        return searchItems.map(::mapItem)
    }

    private fun mapItem(item: RecentSearchItem): RecentSearchItemDisplay {
        return RecentSearchItemDisplay(
            id = item.id,
            searchTerm = item.searchTerm,
        )
    }
}
