/*
 * Each subclass fixes which AnalyticsDimension its value is reported under, so callers choose a
 * dimension by choosing a class. Some classes share a dimension: ContentIdAttribute and
 * IdAttribute both use ContentId, and ErrorParam, ErrorMessageAttribute and Error all use
 * ErrorDetails. Values from those classes land under the same key. Generic dimensions take their
 * key from a string, either the caller's or a fixed one.
 */
package app.analytics2

import java.io.Serializable

/**
 * One extra dimension sent with an [AnalyticsEvent] or a screen view: the [dimension] names the
 * key, [value] is what is reported under it. Empty values are skipped by the trackers.
 */
sealed class AnalyticsEventParams(open val dimension: AnalyticsDimension, open val value: String?) : Serializable {

    /**
     * Param and KeyValueAttribute are built the same way: the name becomes a Generic dimension.
     * Two instances with the same name therefore report under the same key.
     */
    data class Param(val name: String, override val value: String?) :
        AnalyticsEventParams(AnalyticsDimension.Generic(name), value)

    data class KeyValueAttribute(val key: String, override val value: String?) :
        AnalyticsEventParams(AnalyticsDimension.Generic(key), value)

    /**
     * The number is sent as its decimal string under ContentIndex, so 3 becomes "3". This value is
     * never null.
     */
    data class NumberAttribute(val number: Int) :
        AnalyticsEventParams(AnalyticsDimension.ContentIndex, number.toString())

    data class TitleAttribute(val title: String?) : AnalyticsEventParams(AnalyticsDimension.Title, title)

    data class SubtitleAttribute(val subtitle: String?) : AnalyticsEventParams(AnalyticsDimension.EpisodeTitle, subtitle)

    data class SeriesTitleAttribute(val seriesTitle: String?) :
        AnalyticsEventParams(AnalyticsDimension.SeriesTitle, seriesTitle)

    data class ContentIdAttribute(val contentId: String?) : AnalyticsEventParams(AnalyticsDimension.ContentId, contentId)

    /**
     * The dimension is the same as ContentIdAttribute's. IdAttribute("42") and
     * ContentIdAttribute("42") report identically but are not equal, because they are different
     * data classes.
     */
    data class IdAttribute(val id: String?) : AnalyticsEventParams(AnalyticsDimension.ContentId, id)

    data class SeriesIdAttribute(val seriesId: String?) : AnalyticsEventParams(AnalyticsDimension.SeriesId, seriesId)

    /**
     * The programme id is reported under LocationId.
     */
    data class ProgrammeIdAttribute(val programmeId: String?) :
        AnalyticsEventParams(AnalyticsDimension.LocationId, programmeId)

    data class ChannelIdAttribute(val channelId: String?) : AnalyticsEventParams(AnalyticsDimension.Channel, channelId)

    data class ContentProviderAttribute(val contentProvider: String?) :
        AnalyticsEventParams(AnalyticsDimension.ContentProvider, contentProvider)

    /**
     * The value goes under Generic("description"), the same key as Param("description", value).
     */
    data class DescriptionAttribute(val description: String?) :
        AnalyticsEventParams(AnalyticsDimension.Generic("description"), description)

    /** Genres are reported as one comma-separated value. */
    data class GenresAttribute(val genres: List<String>?) :
        AnalyticsEventParams(AnalyticsDimension.Genres, genres?.joinToString(","))

    /**
     * A null section yields a null value.
     */
    data class ContentSectionDimension(val contentSection: String?) :
        AnalyticsEventParams(AnalyticsDimension.ContentSection, contentSection)

    /**
     * The constructor parameter is named filterId, and its value goes under FilterId.
     */
    data class RowIdParam(val filterId: String?) : AnalyticsEventParams(AnalyticsDimension.FilterId, filterId)

    /**
     * AnalyticsContext fills this with a Section name, such as "player", reported as the screen
     * type.
     */
    data class Page(val page: String?) : AnalyticsEventParams(AnalyticsDimension.ScreenType, page)

    /** The screen (route) or feature where an error was shown. */
    data class ErrorParam(val destination: String?) : AnalyticsEventParams(AnalyticsDimension.ErrorDetails, destination)

    /**
     * This shares ErrorDetails with ErrorParam and Error.
     */
    data class ErrorMessageAttribute(val message: String?) :
        AnalyticsEventParams(AnalyticsDimension.ErrorDetails, message)

    /**
     * This is a third way to fill ErrorDetails, carrying the message text.
     */
    data class Error(val message: String?) : AnalyticsEventParams(AnalyticsDimension.ErrorDetails, message)
}
