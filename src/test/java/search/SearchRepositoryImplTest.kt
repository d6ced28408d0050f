/*
 * Each test runs a search use case on the repository from searchRepository, guarded by auth.guard,
 * and checks tile titles or ids. Two tests sign in first and use getOrThrow, which turns any
 * failure into a test error. The third test does not sign in and expects a Result.Failure value
 * instead of a thrown error.
 */
package search

import android.app.Application
import app.auth4.AuthChain
import app.components.SortOption
import app.content.SeriesTile
import app.content.VideoTile
import app.search5.LegacySearch
import app.search5.SearchDispatcher
import app.search5.SearchEpisodes
import app.search5.SearchPrograms
import app.search5.SearchSeries
import app.search5.SearchSeriesProgramsMovies
import app.search5.SearchVideos
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import result.getOrThrow
import search3.SearchFilterType
import server.NorvovoServer

/** Search data (series and video rows, typed search and suggestions) through the use cases, the guard and SearchRepositoryImpl against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryImplTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("search-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Built after the URL property and auth are set, because searchRepository reads auth's Gson,
     * context, preferences and app info.
     */
    private val repository = searchRepository(auth)

    /**
     * Stores the login grant as it came back, without rebuilding it with a new expiry.
     */
    private fun signIn() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, grant))
    }

    @Test
    fun theFirstSearchGivesTheSeriesThenTheVideosHoldingTheQuery() = runBlocking {
        signIn()
        val found = LegacySearch(SearchSeries(repository, auth.guard), SearchVideos(repository, auth.guard)).search("polderhuis").getOrThrow()

        assertEquals(listOf("Het Polderhuis"), found.series.map { (it as SeriesTile).title })
        // Without this check, the all() below would pass on an empty list.
        assertTrue(found.videos.isNotEmpty())
        assertTrue(found.videos.all { (it as VideoTile).title.startsWith("Het Polderhuis, aflevering") })
    }

    @Test
    fun theTypedSearchRoutesByFilterAndSortsEpisodes() = runBlocking {
        signIn()
        val dispatcher = SearchDispatcher(SearchSeriesProgramsMovies(repository, auth.guard), SearchEpisodes(repository, auth.guard))
        // A date sort in descending order, used for both typed searches.
        val byDate = SortOption("date", "Nieuwste", "Descending")

        val programs = dispatcher.search("drama", SearchFilterType.PROGRAMS_SERIES_MOVIES, byDate).getOrThrow()
        val episodes = dispatcher.search("polderhuis aflevering 2", SearchFilterType.EPISODES, byDate).getOrThrow()
        // A two-letter query for programme suggestions.
        val suggested = SearchPrograms(repository, auth.guard).search("ko").getOrThrow()

        // The series search takes no sort: the catalogue order stands.
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), programs.map { (it as SeriesTile).title })
        // With the descending date sort, the second episodes come from season 3 down to season 1.
        assertEquals(listOf("s1-season3-e2", "s1-season2-e2", "s1-season1-e2"), episodes.map { it.id })
        assertEquals(listOf("Koken met Karel"), suggested.map { (it as SeriesTile).title })
    }

    @Test
    fun aSearchWithNobodySignedInFails() = runBlocking {
        // No signIn here, so nothing has been stored in this test's chain before the search.
        val result = LegacySearch(SearchSeries(repository, auth.guard), SearchVideos(repository, auth.guard)).search("polderhuis")

        assertTrue(result is Result.Failure)
    }
}
