/*
 * Names the keys under which analytics values are reported: each fixed dimension is a singleton
 * that carries its lowercase key, and Generic carries any other key supplied at runtime.
 */
package app.analytics2

import java.io.Serializable

sealed class AnalyticsDimension(open val name: String) : Serializable {
    data object Channel : AnalyticsDimension("channel")
    data object ContentId : AnalyticsDimension("content_id")
    data object ContentIndex : AnalyticsDimension("content_index")
    data object ContentProvider : AnalyticsDimension("content_provider")
    data object ContentSection : AnalyticsDimension("content_section")
    data object EpisodeTitle : AnalyticsDimension("episode_title")
    data object ErrorDetails : AnalyticsDimension("error_details")
    data object FilterId : AnalyticsDimension("filter_id")
    data object Genres : AnalyticsDimension("genres")
    data object LocationId : AnalyticsDimension("location_id")
    data object ScreenType : AnalyticsDimension("screen_type")
    data object SeriesId : AnalyticsDimension("series_id")
    data object SeriesTitle : AnalyticsDimension("series_title")
    data object Title : AnalyticsDimension("title")

    /**
     * Equality goes by class and name, so Generic("channel") is not equal to Channel even though
     * both report the key "channel".
     */
    data class Generic(override val name: String) : AnalyticsDimension(name)
}
