/*
 * Tests SeriesDetailRepositoryImpl directly. A bearer token is fetched from the NorvovoServer's
 * token endpoint with a password grant. The repository is wired by hand from Retrofit services for
 * the v7 base URL, a clock, a SharedPreferences-backed timestamp provider and the series, tile and
 * play mappers. One test loads series s1's detail and pages its second season. It checks the
 * title, season names, episode ids, the numbering label and the content type.
 */
package app.seriesdetail

import android.app.Application
import android.content.Context
import api.response.ResponseMapper
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.config4.CurrentTimeRepositoryImpl
import app.content.ApiAppInfo
import app.content.ContentType
import app.entity.EntityFactory
import app.flavor.DateMapper
import app.mapper2.OptionMapper
import app.mapping.DateRangeMapper
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping4.AppConfigMapper
import app.mapping4.TimestampMapper
import app.series.mapper.AgeRatingMapper
import app.series.mapper.BroadcasterMapper
import app.series.mapper.ClassificationMapper
import app.series.mapper.NicamRatingMapper
import app.series.mapper.NicamUrlMapper
import app.series.mapper.PlayButtonStateMapper
import app.series.mapper.SeasonMapper
import app.series.mapper.SeriesDetailMapper
import app.series.mapper.SeriesPlayMapper
import app.time.CurrentTimeHolder
import app.timestamp.TimestampProvider
import clock.CurrentTimeProvider
import com.google.gson.JsonParser
import db.TagTypeMapper
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import network.init.CurrentTimeApi
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import norvovo.series.api.SeriesApi
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.getOrThrow
import server.NorvovoServer
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/** Series and episodes: a series' seasons and a season's episodes through the series repository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeriesDetailRepositoryImplTest {
    private val server = NorvovoServer()
    /**
     * The server starts while the test instance's fields initialise, and norvovo.api is set to its
     * address right away; tearDown stops the server and clears the property.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun signIn(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // The access token is prefixed with Bearer and a space, and the whole string is passed as
        // the auth argument of each repository call.
        return "Bearer " + JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
    }

    private fun repository(): SeriesDetailRepositoryImpl {
        val context = RuntimeEnvironment.getApplication()
        // A Gson from GsonFactory feeds Retrofit, whose HTTP client comes from OkHttpFactory with
        // the application context.
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
        val api = apis.createService("https://api.streaming.example/v%s/".format(7), SeriesApi::class)
        val appInfo = ApiAppInfo(appName = "androidtv", appVersion = "1.0", platform = "androidtv")
        // Timestamps are read through a preferences repository over a private SharedPreferences
        // file named test.
        val stamps = TimestampProvider(PreferencesDataRepository(context.getSharedPreferences("test", Context.MODE_PRIVATE), OptionMapper()))
        val timeHolder = CurrentTimeHolder()
        // The holder is shared by the current time repository and the provider built on it.
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class), TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, appInfo),
            timeHolder,
        )
        val config = ApiAppConfigRepository(apis.createService("https://api.streaming.example/v%s/".format(7), AppConfigApi::class), AppConfigMapper(), "androidtv", "1.0", 1)
        // The single SeriesApi service is passed for both of the first two parameters.
        return SeriesDetailRepositoryImpl(
            api, api, ResponseMapper(),
            SeriesDetailMapper(LogoUrlMapper(), SeasonMapper(), EntityFactory(), BroadcasterMapper(LogoUrlMapper(), stamps), ImageUrlEntityMapper(ImageUrlMapper()), stamps),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), stamps, clock),
            SeriesPlayMapper(NicamRatingMapper(AgeRatingMapper(), NicamUrlMapper(AppConfigUseCase(config)), ClassificationMapper()), PlayButtonStateMapper()),
            appInfo,
        )
    }

    @Test
    fun aSeriesListsItsSeasonsAndASeasonPagesItsEpisodes() = runBlocking {
        val auth = signIn()
        val repository = repository()

        // getOrThrow throws on a failed result, which fails the test with that error.
        val detail = repository.getSeriesDetail(auth, "s1").getOrThrow()
        // The expected ids below fix what 2 and 3 select here: three episodes of the second
        // season, starting at the third.
        val episodes = repository.getSeriesEpisodes(auth, "s1", detail.seasons[1].id, 2, 3).getOrThrow()

        assertEquals("Het Polderhuis", detail.title)
        assertEquals(listOf("Seizoen 1", "Seizoen 2", "Seizoen 3"), detail.seasons.map { it.title })
        assertEquals(listOf("s1-season2-e3", "s1-season2-e4", "s1-season2-e5"), episodes.map { it.id })
        // The first of them, season 2 episode 3, is labelled S2:A3 and typed as VOD.
        assertEquals(listOf("S2:A3", ContentType.VOD), listOf(episodes[0].formattedEpisodeNumbering, episodes[0].type))
    }
}
