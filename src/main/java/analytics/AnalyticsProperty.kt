/*
 * Models one key and value sent with a mobile event, fixing the value's text form once at
 * construction. Each nested class only binds a fixed key, so choosing the class chooses the key.
 * toParam wraps the key and text into the tracker's key-value attribute.
 * AnalyticsEvents.toAnalyticsEvent calls it for every property of an event.
 */
package analytics

import app.analytics2.AnalyticsEventParams

/**
 * One property sent with an event of the mobile screens: [key] names it, [value] is what is reported
 * under it. Values are reported as text; a list is reported as one comma-separated value.
 * The screens also reach this type as AnalyticsParams and TrackInfo.
 */
open class AnalyticsProperty(val key: String, value: Any?) {

    /**
     * Inside the initializer the constructor parameter shadows this property, so the when sees the
     * raw argument. Examples: listOf(1, 2) gives "1,2", an empty list gives "", and 5 gives "5".
     * Only object arrays match Array<*>; a primitive array such as IntArray falls through to
     * toString().
     */
    val value: String? = when (value) {
        // A null value stays null instead of becoming the text "null" that toString on a null
        // would give.
        null -> null
        is Collection<*> -> value.joinToString(",")
        is Array<*> -> value.joinToString(",")
        else -> value.toString()
    }

    /** The property as the app's tracker takes it. */
    fun toParam(): AnalyticsEventParams = AnalyticsEventParams.KeyValueAttribute(key, value)

    /**
     * Each subclass only fixes the key; the value goes through the conversion above.
     */
    class Brand(value: Any?) : AnalyticsProperty("brand", value)
    class Category(value: Any?) : AnalyticsProperty("category", value)
    class Categories(value: Any?) : AnalyticsProperty("categories", value)
    class Channel(value: Any?) : AnalyticsProperty("channel", value)
    class ChannelId(value: Any?) : AnalyticsProperty("channel_id", value)
    class ChannelName(value: Any?) : AnalyticsProperty("channel_name", value)
    class Content(value: Any?) : AnalyticsProperty("content", value)
    class ContentId(value: Any?) : AnalyticsProperty("content_id", value)
    class ContentTitle(value: Any?) : AnalyticsProperty("content_title", value)
    class ContentType(value: Any?) : AnalyticsProperty("content_type", value)
    class Description(value: Any?) : AnalyticsProperty("description", value)
    class Duration(value: Any?) : AnalyticsProperty("duration", value)
    class Episode(value: Any?) : AnalyticsProperty("episode", value)
    class Genre(value: Any?) : AnalyticsProperty("genre", value)
    class Id(value: Any?) : AnalyticsProperty("id", value)
    class Index(value: Any?) : AnalyticsProperty("index", value)
    class Info(value: Any?) : AnalyticsProperty("info", value)
    class Label(value: Any?) : AnalyticsProperty("label", value)
    class LiveInfo(value: Any?) : AnalyticsProperty("live_info", value)
    class Location(value: Any?) : AnalyticsProperty("location", value)
    class Name(value: Any?) : AnalyticsProperty("name", value)
    class OpenOrigin(value: Any?) : AnalyticsProperty("open_origin", value)
    class Origin(value: Any?) : AnalyticsProperty("origin", value)
    class Other(value: Any?) : AnalyticsProperty("other", value)
    class Page(value: Any?) : AnalyticsProperty("page", value)
    class Position(value: Any?) : AnalyticsProperty("position", value)
    /**
     * ProgramId is the property that Click.Episode adds first to every episode open.
     */
    class ProgramId(value: Any?) : AnalyticsProperty("program_id", value)
    class Provider(value: Any?) : AnalyticsProperty("provider", value)
    class ProviderId(value: Any?) : AnalyticsProperty("provider_id", value)
    class Rating(value: Any?) : AnalyticsProperty("rating", value)
    class Section(value: Any?) : AnalyticsProperty("section", value)
    class SeriesId(value: Any?) : AnalyticsProperty("series_id", value)
    class Source(value: Any?) : AnalyticsProperty("source", value)
    class StreamId(value: Any?) : AnalyticsProperty("stream_id", value)
    class Subtitle(value: Any?) : AnalyticsProperty("subtitle", value)
    class Tag(value: Any?) : AnalyticsProperty("tag", value)
    class Tags(value: Any?) : AnalyticsProperty("tags", value)
    class Title(value: Any?) : AnalyticsProperty("title", value)
    class Type(value: Any?) : AnalyticsProperty("type", value)
    class VideoId(value: Any?) : AnalyticsProperty("video_id", value)
    // The tablet episodes dialog's names.
    class ScreenName(value: Any?) : AnalyticsProperty("screen_name", value)
    /**
     * program_title and section_name differ from the plain title and section keys, so they report
     * under separate keys.
     */
    class ProgramTitle(value: Any?) : AnalyticsProperty("program_title", value)
    class SectionName(value: Any?) : AnalyticsProperty("section_name", value)

    /**
     * These Prop classes send the same keys as Channel, Id, Name, Position, Provider, Source,
     * Subtitle and Title, so a report can't show which class built it. Only ItemIdProp, StatusProp
     * and ThumbnailProp have keys of their own.
     */
    class ChannelProp(value: Any?) : AnalyticsProperty("channel", value)
    class IdProp(value: Any?) : AnalyticsProperty("id", value)
    class ItemIdProp(value: Any?) : AnalyticsProperty("item_id", value)
    class NameProp(value: Any?) : AnalyticsProperty("name", value)
    class PositionProp(value: Any?) : AnalyticsProperty("position", value)
    class ProviderProp(value: Any?) : AnalyticsProperty("provider", value)
    class SourceProp(value: Any?) : AnalyticsProperty("source", value)
    class StatusProp(value: Any?) : AnalyticsProperty("status", value)
    class SubtitleProp(value: Any?) : AnalyticsProperty("subtitle", value)
    class ThumbnailProp(value: Any?) : AnalyticsProperty("thumbnail", value)
    class TitleProp(value: Any?) : AnalyticsProperty("title", value)
}
