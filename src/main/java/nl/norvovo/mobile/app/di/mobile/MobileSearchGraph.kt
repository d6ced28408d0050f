package nl.norvovo.mobile.app.di.mobile

import app.auth4.AuthGuard
import app.config2.FeatureFlagProvider
import app.config2.OnFlagLookup
import app.content.ApiAppInfo
import app.profile.ProfileType
import app.search3.SearchTypeViewModel
import app.search5.LegacySearch
import app.search5.SearchSeries
import app.search5.SearchSeriesProgramsMovies
import app.content.SeriesTile
import app.content.VideoTile
import search.mapSuccess
import search3.SearchCombined
import app.search5.SearchVideos
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import com.google.gson.Gson
import network.ApiServiceFactory
import preferences.PreferencesRepository
import search.SearchViewModel
import search.searchRepository

/**
 * The mobile search: the catalogue search with the signed-in profile's token (through the
 * auth guard), and the choice between the two search screens (the profile's type and the
 * search-results-v2 flag), for the selected profile.
 */
class MobileSearchGraph(
    apis: ApiServiceFactory,
    clock: CurrentTimeProvider,
    appInfo: ApiAppInfo,
    gson: Gson,
    preferences: PreferencesRepository,
    private val guard: AuthGuard,
    private val featureFlags: () -> FeatureFlagProvider,
) {
    private val search by lazy { searchRepository(apis, clock, appInfo, gson, TimestampProvider(preferences)) }

    fun searchViewModel(isKidsProfile: suspend () -> Boolean) =
        SearchViewModel(LegacySearch(SearchSeries(search, guard), SearchVideos(search, guard)), SearchVideos(search, guard), isKidsProfile)

    /** The second search: the programmes, series and movies of the typed search. */
    fun searchV2ViewModel(isKidsProfile: suspend () -> Boolean) = SearchViewModel(
        { term ->
            SearchSeriesProgramsMovies(search, guard).search(term)
                .mapSuccess { hits -> SearchCombined(hits.filterIsInstance<SeriesTile>(), hits.filterIsInstance<VideoTile>()) }
        },
        null,
        isKidsProfile,
    )

    fun redirectViewModel(profileType: suspend () -> ProfileType?) = SearchTypeViewModel(profileType, OnFlagLookup(featureFlags()))
}
