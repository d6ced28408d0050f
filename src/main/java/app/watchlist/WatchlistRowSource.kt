/*
 * Supplies the home's watchlist row. The factory builds a new WatchlistRowSource for each
 * placement component it is given, and fetchVideos answers a page by asking the watchlist lookup
 * for it at the profile's content limit.
 */
package app.watchlist

import app.overview.OverviewPresenter
import app.overview.OverviewRequirements
import app.row.ProfileLimitProvider
import app.video.query.IntPairLookupWithDefault
import kotlinx.coroutines.CoroutineScope
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import placement.SeriesRowPlacementItem
import rowsource.RowSourceFactory

/**
 * The home's watchlist row (HomeViewModel's watchlist factory): the first page of the profile's
 * watchlist, through the lookup that the watchlist's "see all" page (WatchlistPlacement) reads.
 */
class WatchlistRowSource(
    requirements: OverviewRequirements,
    component: Component,
    unconfinedScope: CoroutineScope,
    contentProviderId: ContentProviderId,
    private val getWatchlist: IntPairLookupWithDefault,
    private val getContentLimit: ProfileLimitProvider,
) : OverviewPresenter(requirements, component, unconfinedScope, contentProviderId) {
    /**
     * The limit is read from getContentLimit on each call, not fixed at construction, so a changed
     * profile limit applies to the next page fetched.
     */
    override suspend fun fetchVideos(page: Int) = getWatchlist.queryRange(page, getContentLimit.limit)
}

class WatchlistRowSourceFactory(
    private val requirements: OverviewRequirements,
    private val getWatchlist: IntPairLookupWithDefault,
    private val getContentLimit: ProfileLimitProvider,
) : RowSourceFactory {
    /**
     * Shares the factory's requirements and lookups with every row it creates; only the component,
     * scope and provider id differ per row.
     */
    override fun create(component: Component, scope: CoroutineScope, providerId: ContentProviderId): SeriesRowPlacementItem =
        WatchlistRowSource(requirements, component, scope, providerId, getWatchlist, getContentLimit)
}
