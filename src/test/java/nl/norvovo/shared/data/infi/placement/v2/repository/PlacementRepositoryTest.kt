/*
 * Runs PlacementRepository, as homePlacementRepository builds it, against a local NorvovoServer
 * whose address goes in through the norvovo.api property. Each test first signs in with a password
 * grant over plain OkHttp to get a bearer header, then builds the repository from the real
 * factories and mappers. The first test also seeds the watchlist, so that row holds one known
 * tile. The results show what each call gives: getThumbnail returns a page's components, getImage
 * returns a row's tiles with optional sort and paging, getDetail returns filter options, and
 * getVideo returns the tiles for one option.
 */
package nl.norvovo.shared.data.infi.placement.v2.repository

import android.app.Application
import android.content.Context
import api.response.ResponseMapper
import app.components.FiltersComponent
import app.components.HeaderComponent
import app.components.ItemTileListComponent
import app.components.PlacementComponent
import app.components.SortOption
import app.config4.CurrentTimeRepositoryImpl
import app.content.ApiAppInfo
import app.content.ContentType
import app.content.SeriesTile
import app.content.VideoTile
import app.error.ErrorWithData
import app.flavor.DateMapper
import app.mapper2.OptionMapper
import app.time.CurrentTimeHolder
import clock.CurrentTimeProvider
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.mobile.app.di.mobile.homePlacementRepository
import nl.norvovo.shared.data.preferences.PreferencesDataRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import result.getOrThrow
import server.NorvovoServer

/**
 * Placement pages (home rows, a broadcaster's page, sort and filter): the page's
 * components and the tiles behind its rows, through PlacementRepository and its mappers against
 * the server stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacementRepositoryTest {
    private val server = NorvovoServer()
    /**
     * Set while the field initializes, so the property already holds the server address when a
     * test builds the repository.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun signIn(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // Reads access_token from the token response and prefixes it with Bearer, the form every
        // repository call takes as its auth argument.
        return "Bearer " + JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
    }

    private fun repository(): PlacementRepository {
        val context = RuntimeEnvironment.getApplication()
        val okHttp = OkHttpFactory(context)
        val appInfo = ApiAppInfo(appName = "androidtv", appVersion = "1.0", platform = "androidtv")
        val preferences = PreferencesDataRepository(context.getSharedPreferences("test", Context.MODE_PRIVATE), OptionMapper())
        val timeHolder = CurrentTimeHolder()
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(
                ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), okHttp))
                    .createService("https://api.streaming.example/v%s/".format(7), network.init.CurrentTimeApi::class),
                app.mapping4.TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, appInfo,
            ),
            timeHolder,
        )
        // homePlacementRepository wires in the repository's mappers, so the test covers mapping as
        // well as transport.
        return homePlacementRepository(context, preferences, clock, appInfo)
    }

    @Test
    fun aPageGivesItsRowsAndEachRowItsTilesSortedOrFiltered() = runBlocking {
        val auth = signIn()
        // Puts one episode on the account's watchlist before the repository runs, so the watchlist
        // row later holds exactly that tile; the response is closed unread.
        OkHttpClient().newCall(Request.Builder().url("$url/watchlist/s2-season1-e3").header("Authorization", auth).post("".toRequestBody()).build()).execute().close()
        val repository = repository()

        val home = repository.getThumbnail(auth, "home").getOrThrow()
        val rows = home.filterIsInstance<ItemTileListComponent>()
        // single fails if the home has no row with that title or more than one.
        val channelRow = rows.single { it.title == "Norvovo 1" }
        // Sorts by title descending, offset 0, limit 10. Both series of the channel fit in one
        // page, so count matches the two items.
        val byTitleDown = repository.getImage(auth, channelRow.url, SortOption("title", "A-Z", "desc"), 0, 10).getOrThrow()
        val watchlist = repository.getImage(auth, rows.single { it.id == "watchlist" }.url, null, 0, 10).getOrThrow().items.single() as VideoTile
        val filters = home.filterIsInstance<FiltersComponent>().single()
        val genres = repository.getDetail(auth, filters.url).getOrThrow()
        // The chosen genre is passed as its type and id pair, with no sort, asking for the first
        // page of 10.
        val drama = repository.getVideo(auth, filters.contentUrl, genres.first { it.name == "Drama" }.let { it.type to it.id }, null, 0, 10).getOrThrow()
        // c2 is requested as a page of its own, the broadcaster's page, rather than as a row.
        val broadcaster = repository.getThumbnail(auth, "c2").getOrThrow()

        assertEquals("Home", (home.first() as HeaderComponent).title)
        assertEquals(listOf("Norvovo 1", "Norvovo 2"), home.filterIsInstance<PlacementComponent>().single().items.map { it.title })
        assertEquals(listOf("Mijn lijst", "Norvovo 1", "Norvovo 2", "Nu live"), rows.map { it.title })
        assertEquals(listOf("Stadsdetectives", "Het Polderhuis"), byTitleDown.items.map { (it as SeriesTile).title })
        assertEquals(2, byTitleDown.count)
        // The tile keeps the episode id posted above and is typed as VOD.
        assertEquals(listOf("s2-season1-e3", ContentType.VOD, "Koken met Karel"), listOf(watchlist.id, watchlist.type, watchlist.subtitle))
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), drama.map { (it as SeriesTile).title })
        assertEquals(listOf("Norvovo 2", "Gemist"), broadcaster.filterIsInstance<ItemTileListComponent>().map { it.title })
    }

    @Test
    fun aRowTheServerDoesNotKnowFailsWithTheServersError() = runBlocking {
        // c9 is a channel the server does not have. The cast to Result.Failure makes the test
        // throw if the call succeeds.
        val failure = repository().getImage(signIn(), "tiles/channels/c9?offset=0&limit=20", null, 0, 10) as Result.Failure
        val error = failure.error as ErrorWithData

        // Both the HTTP status and the server's error type survive mapping into ErrorWithData, and
        // the user-facing message still names the missing id.
        assertEquals(listOf(404, "NotFound"), listOf(error.code, error.type.message))
        assertTrue(error.userFriendlyMessage.contains("c9"))
    }
}
