/*
 * Picks the screen route that shows results for a chosen search filter.
 */
package app.contenttype

import app.screen.ScreenRoute
import search3.SearchFilterType

class ContentTypeMapper {
    fun map(type: SearchFilterType): ScreenRoute =
        when (type) {
            SearchFilterType.PROGRAMS_SERIES_MOVIES -> ScreenRoute.SearchSeriesMovies
            SearchFilterType.EPISODES -> ScreenRoute.SearchEpisodes
        }
}
