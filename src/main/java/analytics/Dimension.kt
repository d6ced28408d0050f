package analytics

/** A custom dimension the mobile player sends with its analytics events: a property under the dimension's key. */
open class Dimension(key: String, value: Any?) : AnalyticsProperty(key, value) {
    class Screen(value: String) : Dimension("screen", value)
    class SeriesTitle(value: String?) : Dimension("series_title", value)
    class SeriesId(value: String?) : Dimension("series_id", value)
    class Genres(value: List<String>) : Dimension("genres", value)
    class ContentId(value: String?) : Dimension("content_id", value)
    class AssetId(value: String?) : Dimension("asset_id", value)
    class Category(value: String?) : Dimension("category", value)
    class Source(value: String) : Dimension("source", value)
    class Position(value: Int) : Dimension("position", value)
}


/** The screen names the mobile player reports. */
typealias ScreenName = tracking.ScreenName
