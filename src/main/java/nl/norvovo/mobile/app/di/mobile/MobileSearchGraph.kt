package nl.norvovo.mobile.app.di.mobile

import app.auth3.AuthCache
import app.auth4.AuthGuard
import app.config2.FeatureFlagProvider
import app.config2.OnFlagLookup
import app.content.ApiAppInfo
import app.profile3.GetCachedProfile
import app.search3.SearchTypeViewModel
import app.search5.LegacySearch
import app.search5.SearchSeries
import app.search5.SearchVideos
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import com.google.gson.Gson
import network.ApiServiceFactory
import preferences.PreferencesRepository
import search.SearchViewModel
import search.searchRepository

/**
 * The mobile search (M15): the catalogue search with the signed-in profile's token (through the
 * auth guard), and the choice between the two search screens (the profile's type and the
 * search-results-v2 flag).
 */
class MobileSearchGraph(
    apis: ApiServiceFactory,
    clock: CurrentTimeProvider,
    appInfo: ApiAppInfo,
    gson: Gson,
    preferences: PreferencesRepository,
    private val guard: AuthGuard,
    private val authCache: AuthCache,
    private val featureFlags: () -> FeatureFlagProvider,
) {
    private val search by lazy { searchRepository(apis, clock, appInfo, gson, TimestampProvider(preferences)) }

    fun searchViewModel(isKidsProfile: suspend () -> Boolean) =
        SearchViewModel(LegacySearch(SearchSeries(search, guard), SearchVideos(search, guard)), SearchVideos(search, guard), isKidsProfile)

    fun redirectViewModel() = SearchTypeViewModel(GetCachedProfile(authCache), OnFlagLookup(featureFlags()))
}
