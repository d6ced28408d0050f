/*
 * Builds the two search filter choices, programs-series-movies first and episodes second, with
 * localized labels, and marks as selected only the one equal to the current filter type.
 */
package app.search3

import android.content.res.Resources
import app.resources2.Strings
import search3.SearchFilterModel
import search3.SearchFilterType

class SearchFilterOptionsFactory(private val resources: Resources) {

  fun buildSearchFilterOptions(currentSearchFilterType: SearchFilterType): List<SearchFilterModel> {
    // If the current type equals neither value, both options come back unselected.
    val programsOption = SearchFilterModel(resources.getString(Strings.search_filter_programs_series_movies), SearchFilterType.PROGRAMS_SERIES_MOVIES, currentSearchFilterType == SearchFilterType.PROGRAMS_SERIES_MOVIES)
    val episodesOption = SearchFilterModel(resources.getString(Strings.search_filter_episodes), SearchFilterType.EPISODES, currentSearchFilterType == SearchFilterType.EPISODES)
    return listOf(programsOption, episodesOption)
  }
}
