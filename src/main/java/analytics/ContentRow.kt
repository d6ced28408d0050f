/*
 * Maps each row a typed overview can show to the PlaybackSource it reports, fixed when the row is
 * built. Provider rows compute their source from the provider they are given.
 */
package analytics

import nl.norvovo.shared.domain.infi.content.model.ContentProvider

/** A row of videos a typed overview shows, with the source it is reported under. */
sealed class ContentRow(val source: PlaybackSource) {
    object Trending : ContentRow(PlaybackSource.Trending)
    object WatchInAdvance : ContentRow(PlaybackSource.WatchInAdvance)
    object Recommended : ContentRow(PlaybackSource.Recommended)
    object Movies : ContentRow(PlaybackSource.Movies)
    object Watchlist : ContentRow(PlaybackSource.Watchlist)
    object ContinueWatching : ContentRow(PlaybackSource.ContinueWatching)
    /**
     * Expiring uses PlaybackSource.EMPTY rather than a source of its own name.
     */
    object Expiring : ContentRow(PlaybackSource.EMPTY)

    /** A row of one provider's screen. */
    sealed class ByProvider(source: PlaybackSource) : ContentRow(source) {
        /**
         * Reports the provider's live row: for a provider whose analytics name is "rtl", that is
         * "rtl_live".
         */
        class Channels(provider: ContentProvider) : ByProvider(PlaybackSource.Row.Live(provider))
        class Latest(provider: ContentProvider) : ByProvider(PlaybackSource.Row.Recent(provider))
        class Popular(provider: ContentProvider) : ByProvider(PlaybackSource.Row.MostWatched(provider))
        /**
         * Seasons and Episodes both report the provider screen's source, which is the provider's
         * analytics name alone, so the two rows look alike in reports.
         */
        class Seasons(provider: ContentProvider) : ByProvider(PlaybackSource.ProviderScreen(provider))
        class Episodes(provider: ContentProvider) : ByProvider(PlaybackSource.ProviderScreen(provider))
    }
}
