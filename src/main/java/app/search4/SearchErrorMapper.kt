/*
 * Turns a search failure into a SearchResultsError analytics event. Its label holds the optional
 * error code and type, the filter section and the search term. A status-code error also adds one
 * mapped detail dimension.
 */
package app.search4

import app.analytics2.AnalyticsEvent
import app.error.ErrorWithData
import app.error.StatusCodeError
import app.errors2.ErrorMapper
import search3.SearchFilterType

class SearchErrorMapper(
    private val errorDetailsDimensionMapper: ErrorMapper
) {

    // Map error to AnalyticsEvent
    fun toErrorState(throwable: Throwable, type: SearchFilterType, term: String): AnalyticsEvent {
        val prefix = sectionPrefix(type)
        val title = prefix + term
        // Example: an ErrorWithData with code 404 and type T, on EPISODES with term "cat", gives
        // "404 - T - episodes - cat". Any other error gives just "episodes - cat".
        var result = ""
        if (throwable is ErrorWithData) {
            result =
                buildString {
                    append("${throwable.code} - ")
                    append("${throwable.type} - ")
                }
        }
        result += title
        val detail = if (throwable is StatusCodeError) {
            errorDetailsDimensionMapper.mapError(throwable)
        } else {
            null
        }
        // listOfNotNull drops a null detail, so the event gets either zero or one extra dimension.
        return AnalyticsEvent.SearchResultsError(
            result,
            *listOfNotNull(detail).toTypedArray()
        )
    }

    /**
     * The when is an exhaustive expression, so a new SearchFilterType value needs a prefix here
     * before this compiles.
     */
    private fun sectionPrefix(type: SearchFilterType): String = when (type) {
        SearchFilterType.PROGRAMS_SERIES_MOVIES -> "series/movies - "
        SearchFilterType.EPISODES -> "episodes - "
    }
}
