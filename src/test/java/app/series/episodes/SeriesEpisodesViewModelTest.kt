/*
 * Builds SeriesEpisodesViewModel by hand on top of AuthChain. It signs in, then wires Retrofit
 * services for the v7 and v8 base URLs into the series repository, the user-init repository, a
 * shared clock and the content mapper. The use cases, each guarded by auth.guard, are passed to
 * the view model. Each test observes seriesDetailState and often episodeState, calls setupSeries
 * with a series id, and waits on the recorded states. The cases are a three-season series with one
 * season's page, a single-season series around a chosen episode, and an unknown series whose error
 * retries.
 */
package app.series.episodes

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.broadcast.Sentiment
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.config2.UserInitFetcher
import app.config2.UserInitRefresher
import app.config4.CurrentTimeRepositoryImpl
import app.config4.UserInitRepository
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.format.LogoResolver
import app.format.TagFactory
import app.ixrilin.ProgressPercentageMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping2.ContentItemMapper
import app.mapping4.AppConfigMapper
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.TimestampMapper
import app.mapping4.UserInitMapper
import app.profile.format.ChildAwareLabelFormatter
import app.profile.format.ProgramLabelFormatter
import app.profile3.GetCachedProfile
import app.series.mapper.AgeRatingMapper
import app.series.mapper.BroadcasterMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.series.mapper.PlayButtonStateMapper
import app.series.mapper.SeasonMapper
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import app.seriesdetail.SeriesDetailRepositoryImpl
import app.time.ContentPlayer
import app.time.CurrentTimeHolder
import app.timestamp.TimestampProvider
import auth2.Credentials
import clock.CurrentTimeProvider
import db.TagTypeMapper
import episodes.EpisodesLoadState
import episodes.SeasonsLoadState
import format.UnitFormatter
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import network.init.CurrentTimeApi
import network.init.UserInitApi
import norvovo.series.api.SeriesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer
import ui.color.TypeColorMapper
import usecases.GetEpisodes
import usecases.GetSeriesDetail
import usecases.GetSurroundingEpisodes
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper
import testsupport.idleUntil

/** The TV episodes screen's view model lists a series' seasons from the stand-in and pages a chosen season's episodes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeriesEpisodesViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * AuthChain is built once per test instance and supplies the context, Gson, preferences,
     * cache, app info and guard used below.
     */
    private val auth = AuthChain("series-episodes-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun viewModel(): SeriesEpisodesViewModel {
        // Signs in through the chain's login; the cast to Result.Success fails the test with a
        // ClassCastException on any other result.
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        // Runs before the view model is built, so the grant is stored before any use case is
        // called.
        runBlocking { auth.updateAuthUser.update(grant, null) }
        val context = auth.context
        val apis = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(context)))
        // Formats to the v7 base URL; the user-init service below uses the same pattern with 8.
        val v7 = "https://api.streaming.example/v%s/".format(7)
        val timeHolder = CurrentTimeHolder()
        // timeHolder goes into the current time repository and straight into the provider, so both
        // share one holder. The clock then feeds the date range, tile and progress mappers.
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(apis.createService(v7, CurrentTimeApi::class), TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, auth.appInfo),
            timeHolder,
        )
        val stamps = TimestampProvider(auth.preferences)
        val config = ApiAppConfigRepository(apis.createService(v7, AppConfigApi::class), AppConfigMapper(), "androidtv", "1.0", 1)
        val seriesApi = apis.createService(v7, SeriesApi::class)
        // The one SeriesApi service fills both of the repository's first two parameters.
        val series = SeriesDetailRepositoryImpl(
            seriesApi, seriesApi, ResponseMapper(),
            SeriesDetailMapper(LogoUrlMapper(), SeasonMapper(), EntityFactory(), BroadcasterMapper(LogoUrlMapper(), stamps), ImageUrlEntityMapper(ImageUrlMapper()), stamps),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock),
            SeriesPlayMapper(NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()), PlayButtonStateMapper()),
            auth.appInfo,
        )
        val userInit = UserInitRepository(ContentPlayer(), apis.createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class),
            ResponseMapper(), UserInitMapper(ProgressMapMapper(ProgressItemMapper())), auth.appInfo)
        val profile = GetCachedProfile(auth.cache)
        // The same cached-profile lookup reaches both label formatters and the mapper itself.
        val mapper = ContentItemMapper(ChildAwareLabelFormatter(context, profile), ProgramLabelFormatter(context, profile), TagFactory(context), LogoResolver(),
            UnitFormatter(context), profile, clock, ProgressPercentageMapper(clock), TypeColorMapper())
        return SeriesEpisodesViewModel(
            context.resources, GetSeriesDetail(series, auth.guard), GetEpisodes(series, auth.guard), GetSurroundingEpisodes(series, auth.guard),
            UserInitFetcher(userInit, auth.guard), mapper, UserInitRefresher(userInit, auth.guard),
        )
    }

    @Test
    fun listsTheSeasonsAndASeasonsEpisodes() {
        val viewModel = viewModel()
        val seasons = mutableListOf<SeasonsLoadState>()
        val episodes = mutableListOf<EpisodesLoadState>()
        viewModel.seriesDetailState.observeForever { seasons += it }
        viewModel.episodeState.observeForever { episodes += it }

        viewModel.setupSeries("s1", null, null, false)
        idleUntil { seasons.isNotEmpty() }
        val shown = seasons.last() as SeasonsLoadState.Success
        assertEquals(listOf("Seizoen 1", "Seizoen 2", "Seizoen 3"), shown.models.map { it.title })
        // With three seasons the season picker is shown; the single-season test below expects
        // false.
        assertEquals(true, shown.showSeasons)

        // Picks the second season by its id, index 1 of the three.
        viewModel.onEpisodeChanged(shown.models[1].id)
        idleUntil { episodes.lastOrNull() is EpisodesLoadState.Success }
        val page = (episodes.last() as EpisodesLoadState.Success).models
        assertEquals("s1-season2-e1", page.first().id)
        // Every id on the page carries the s1-season2- prefix, so the page holds only that
        // season's episodes.
        assertEquals(page.size, page.count { it.id.startsWith("s1-season2-") })
    }

    @Test
    fun aSingleSeasonSeriesShowsTheEpisodesAroundTheSelectedOneAndScrollsToIt() {
        val viewModel = viewModel()
        val seasons = mutableListOf<SeasonsLoadState>()
        val episodes = mutableListOf<EpisodesLoadState>()
        viewModel.seriesDetailState.observeForever { seasons += it }
        viewModel.episodeState.observeForever { episodes += it }

        // s3-season1-e4 is the selected episode, passed with the single-season series s3.
        viewModel.setupSeries("s3", "s3-season1-e4", null, false)
        idleUntil { seasons.isNotEmpty() }
        assertEquals(false, (seasons.last() as SeasonsLoadState.Success).showSeasons)

        // No season id is given; the loaded page is the one around the episode passed to
        // setupSeries.
        viewModel.onEpisodeChanged(null)
        idleUntil { episodes.lastOrNull() is EpisodesLoadState.Success }
        val shown = episodes.last() as EpisodesLoadState.Success
        // The expected ids run from e1 to e6, so s3-season1-e4 sits at zero-based index 3.
        assertEquals((1..6).map { "s3-season1-e$it" }, shown.models.map { it.id })
        // Both the highlight and the scroll target point at that index 3.
        assertEquals(listOf(3, 3), listOf(shown.selectedIndex, shown.scrollToIndex))
    }

    @Test
    fun anUnknownSeriesShowsAnErrorWithARetry() {
        val viewModel = viewModel()
        val seasons = mutableListOf<SeasonsLoadState>()
        viewModel.seriesDetailState.observeForever { seasons += it }

        viewModel.setupSeries("s99", null, null, false)
        idleUntil { seasons.isNotEmpty() }
        val error = (seasons.last() as SeasonsLoadState.Error).error
        // The error is shown with negative sentiment and carries the retry action invoked below.
        assertEquals(Sentiment.NEGATIVE, error.notificationType)

        // The retry asks the server again, which answers with the same error.
        error.actionFunction!!.invoke()
        // Waits for the second recorded state, the one the retry produced.
        idleUntil { seasons.size == 2 }
        // Both recorded states are errors: the first load's and the retry's.
        assertEquals(2, seasons.count { it is SeasonsLoadState.Error })
    }

}
