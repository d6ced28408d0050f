package analytics

import nl.norvovo.shared.domain.infi.content.model.ContentProvider

/**
 * Which row or screen of the mobile program an item was played or opened from; [value] is what is
 * reported (also read as [key], [build] and [id]). Rows of a provider's screen report the provider's
 * analytics name before the row, e.g. "rtl_most_watched". The screens also reach this type as ScreenOrigin.
 */
sealed class PlaybackSource(val value: String) {

    val id: String get() = value

    fun key(): String = value

    fun build(): String = value

    object EMPTY : PlaybackSource("")
    object Home : PlaybackSource("home")
    object Live : PlaybackSource("live")
    object Notification : PlaybackSource("notification")
    object Recommended : PlaybackSource("recommended")
    object Trending : PlaybackSource("trending")
    object TrendingSeries : PlaybackSource("trending_series")
    object TrackedSeries : PlaybackSource("tracked_series")
    object WatchInAdvance : PlaybackSource("watch_in_advance")
    object Watchlist : PlaybackSource("watchlist")
    object ContinueWatching : PlaybackSource("continue_watching")
    object Movies : PlaybackSource("movies")
    object NewEpisodes : PlaybackSource("new_episodes")

    object Series : PlaybackSource("series") {
        object DETAIL : PlaybackSource("series_detail")
    }

    /** A row of one provider's screen. */
    sealed class Row(provider: ContentProvider, row: String) :
        PlaybackSource(listOfNotNull(provider.analyticsValue, row).joinToString("_")) {
        class Live(provider: ContentProvider) : Row(provider, "live")
        class MostWatched(provider: ContentProvider) : Row(provider, "most_watched")
        class Recent(provider: ContentProvider) : Row(provider, "recent")
        class Recommended(provider: ContentProvider) : Row(provider, "recommended")
        class TrendingMovies(provider: ContentProvider) : Row(provider, "trending_movies")
        class TrendingSeries(provider: ContentProvider) : Row(provider, "trending_series")
        class WatchInAdvance(provider: ContentProvider) : Row(provider, "watch_in_advance")
        class NewestSeries(provider: ContentProvider) : Row(provider, "newest_series")
        class NewsSeries(provider: ContentProvider) : Row(provider, "news_series")
    }

    /** The provider's screen itself. */
    class ProviderScreen(provider: ContentProvider) : PlaybackSource(provider.analyticsValue.orEmpty())

    /** The provider rows under the names some screens reach them by. */
    object ProviderRow {
        val Live: (ContentProvider) -> Row = { Row.Live(it) }
        val MostWatched: (ContentProvider) -> Row = { Row.MostWatched(it) }
        val Recent: (ContentProvider) -> Row = { Row.Recent(it) }
        val Recommended: (ContentProvider) -> Row = { Row.Recommended(it) }
        val TrendingMovies: (ContentProvider) -> Row = { Row.TrendingMovies(it) }
        val TrendingSeries: (ContentProvider) -> Row = { Row.TrendingSeries(it) }
        val WatchInAdvance: (ContentProvider) -> Row = { Row.WatchInAdvance(it) }
    }

    companion object {
        /** Same rows, as ScreenOrigin.Provider. */
        val Provider = ProviderRow
    }

    object Participant {
        val ProviderSource: (ContentProvider) -> PlaybackSource = { ProviderScreen(it) }
        val NewestSeriesSource: (ContentProvider) -> Row = { Row.NewestSeries(it) }
        val NewsSeriesSource: (ContentProvider) -> Row = { Row.NewsSeries(it) }
        val TrendingSeriesSource: (ContentProvider) -> Row = { Row.TrendingSeries(it) }
    }
}
