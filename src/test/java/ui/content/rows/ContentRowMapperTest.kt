/*
 * Wires the v2 search's result-to-card mapper by hand against a local test server and checks both
 * click paths: series results from one search become series cards whose click records a detail
 * navigation for that series, and episode results from another become video cards whose click
 * records a player navigation for the episode. Both searches share one dispatcher, repository and
 * auth chain, signed in once.
 */
package ui.content.rows

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.UserInitRepository
import app.content.SeriesTile
import app.content.VideoTile
import app.components.SortOption
import app.contenttype.ContentTypeMapper
import app.errors2.ContentSectionMapper
import app.errors2.ErrorMapper
import app.errors2.TileMapper
import app.explore.state.ContentSeriesModel
import app.explore.state.ContentVideoModel
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.listing.RowAction
import app.mapping2.ContentItemMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.navigation.NavigationCommand
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.search5.SearchDispatcher
import app.search5.SearchEpisodes
import app.search5.SearchSeriesProgramsMovies
import app.settings.AppSettings
import app.time.ContentPlayer
import app.video.mapping.TileDisplayMapper
import auth2.AuthCustomerGrant
import auth2.Credentials
import format.UnitFormatter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.UserInitApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import result.Result
import result.getOrThrow
import search.searchRepository
import search3.SearchFilterType
import server.NorvovoServer
import ui.color.TypeColorMapper

/** The v2 search's results from the stand-in become cards whose clicks open the series page or play the episode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRowMapperTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * Supplies the context, Gson, auth cache, guard, login and app info that the mapper graph and
     * the search repository share.
     */
    private val auth = AuthChain("search-rows-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Settings for the mappers in which every member reads the current time, either as the clock
     * or as milliseconds.
     */
    private val clock = object : AppSettings {
        override fun getClock(): ZonedDateTime = ZonedDateTime.now()
        override suspend fun saveSettings(): ZonedDateTime = getClock()
        override suspend fun loadSettings(): Long = System.currentTimeMillis()
        override fun getDurationMillis(): Long = System.currentTimeMillis()
    }

    private fun mapper(): ContentRowMapper {
        val context = auth.context
        val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(context)))
        // The user-init API gets its own fixed, versioned base URL, formatted with 8, apart from
        // the search server's address.
        val userInit = UserInitRepository(ContentPlayer(), apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
            ResponseMapper(), UserInitMapper(ProgressMapMapper(ProgressItemMapper())), auth.appInfo)
        val profile = GetCachedProfile(auth.cache)
        val items = ContentItemMapper(ChildAwareLabelFormatter(context, profile), ProgramLabelFormatter(context, profile), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profile, clock, ProgressPercentageMapper(clock), TypeColorMapper())
        // Arguments in constructor order: video and series row mappers, the tile mapper for
        // sections and errors, content types, the clock, and a user-init fetcher and refresher
        // sharing one repository and guard.
        return ContentRowMapper(
            VideoRowMapper(items), SeriesTileItemMapper(TileDisplayMapper(context, LogoResolver(), TagFactory(context))),
            TileMapper(ContentSectionMapper(), ErrorMapper()), ContentTypeMapper(), clock,
            UserInitFetcher(userInit, auth.guard), UserInitRefresher(userInit, auth.guard),
        )
    }

    @Test
    fun searchResultsOpenTheSeriesPageOrPlayTheEpisode() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // The login's grant is stored in the chain's cache before the searches run.
        auth.cache.store(AuthCustomerGrant(null, grant))
        val repository = searchRepository(auth)
        val search = SearchDispatcher(SearchSeriesProgramsMovies(repository, auth.guard), SearchEpisodes(repository, auth.guard))
        val relevance = SortOption("relevance", "Relevantie", "desc")
        val mapper = mapper()
        val clicks = mutableListOf<RowAction.NavigableRowAction.Plain>()
        // Counts calls of the first callback given to buildRows; each of the two clicks adds one.
        var chosen = 0

        val programs = search.search("drama", SearchFilterType.PROGRAMS_SERIES_MOVIES, relevance).getOrThrow()
        // The boolean differs between the builds: true here for programme and series results,
        // false for episodes.
        val seriesCards = mapper.buildRows(programs, { chosen++ }, { clicks += it }, SearchFilterType.PROGRAMS_SERIES_MOVIES, true, coroutineScope = this)
        assertEquals(programs.map { (it as SeriesTile).title }, seriesCards.map { (it as ContentSeriesModel).seriesModel.title })
        (seriesCards[1] as ContentSeriesModel).onItemClicked()
        assertEquals(NavigationCommand.NavigateDetailFragment(seriesId = programs[1].id), clicks.single().navigateEvent)

        val episodes = search.search("polderhuis aflevering 2", SearchFilterType.EPISODES, relevance).getOrThrow()
        val episodeCards = mapper.buildRows(episodes, { chosen++ }, { clicks += it }, SearchFilterType.EPISODES, false, coroutineScope = this)
        assertEquals(episodes.map { (it as VideoTile).title }, episodeCards.map { (it as ContentVideoModel).videoModel.title })
        (episodeCards[0] as ContentVideoModel).onItemClicked()
        // The episode click's action comes from a coroutine; yield lets it run until a second
        // action is recorded, failing after five seconds.
        withTimeout(5_000) { while (clicks.size < 2) yield() }
        val play = clicks[1].navigateEvent as NavigationCommand.NavigatePlayerFragment
        assertEquals(episodes[0].id, play.playConfig.contentId)
        // One per click, series then episode.
        assertEquals(2, chosen)
    }
}
