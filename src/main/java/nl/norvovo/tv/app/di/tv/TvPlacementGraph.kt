package nl.norvovo.tv.app.di.tv

import app.analytics4.AnalyticsEventTracker
import app.di.repository.GetStringPreference
import app.di.repository.SearchOptionSetter
import app.di7.AppComponent
import app.placement.PlacementViewModel
import app.resources.CountTextProvider
import app.row.mapper.ComponentListMapper
import app.row.mapper.ComponentMapper
import app.row.mapper.ContentRowMapper
import app.row.mapper.DefaultErrorNotificationDisplayMapper
import app.row.mapper.FilterStateReducer
import app.row.mapper.ItemFactory
import app.row.mapper.PageStateMapper
import app.search.SearchSortViewModel
import app.sort.SortOptionFinder
import app.tiles.ContentTileMapper
import filters.FilterRowLoader
import filters.FiltersRowMapper
import filters.FiltersRowProvider
import filters.HeaderRowProvider
import filters.ItemTileListSource
import filters.PlacementTileListSource
import placement5.PlacementCreator
import placement5.PlacementLoader
import placement5.PlacementQuery
import placement5.PlacementRemover
import placement5.PlacementUpdater
import throttle.Throttle

/**
 * The TV placement page, opened from the v2 search's category and "show more" tiles: a page's
 * components (header, categories, tile lists, filters) and a single component's page from the v2
 * placement repository, with the tile cards, analytics and stored sort option of the v2 search
 * ([TvSearchGraph], whose explore rows are the same components). TvComponents builds one per request.
 */
class TvPlacementGraph(private val app: AppComponent, auth: TvAuthGraph) {
    private val search = TvSearchGraph(app, auth)
    private val resources = auth.context.resources
    private val guard = search.guard
    private val placements get() = search.placements
    private val rows get() = ContentRowMapper(
        ContentTileMapper(search.resultCards), DefaultErrorNotificationDisplayMapper(resources), ItemFactory(), CountTextProvider(resources),
    )

    fun placementViewModel() = PlacementViewModel(
        resources,
        PlacementUpdater(guard, placements),
        PlacementLoader(guard, placements),
        PageStateMapper(),
        Throttle(),
        AnalyticsEventTracker(app.syncListener()),
        FilterStateReducer(),
        HeaderRowProvider(ComponentMapper()),
        ItemTileListSource(PlacementQuery(guard, placements), rows, search.tileAnalytics),
        FiltersRowProvider(PlacementRemover(guard, placements), FiltersRowMapper()),
        FilterRowLoader(PlacementCreator(guard, placements), rows, search.tileAnalytics, AnalyticsEventTracker(app.syncListener())),
        PlacementTileListSource(ComponentListMapper()),
        search.tileAnalytics,
        SearchOptionSetter(search.prefs),
        SortOptionFinder(GetStringPreference(search.prefs)),
    )

    fun sortViewModel() = SearchSortViewModel()
}
