/*
 * Exercises the three watchlist queries against the local test server over a
 * WatchlistVideoDataSource wired by hand from the network factories, a server-backed clock and the
 * tile mapper. The signed-in grant goes into the auth chain's cache, so every query made through
 * auth.guard carries its token. One test adds three videos, removes one twice, and pages the rest:
 * the list comes back newest first, and removing the same id a second time fails.
 */
package app.video.query

import android.app.Application
import api.response.ResponseMapper
import app.api.tiles.WatchlistApi
import app.auth4.AuthChain
import app.config4.CurrentTimeRepositoryImpl
import app.content.ApiAppInfo
import app.flavor.DateMapper
import app.mapping.DateRangeMapper
import app.mapping.LogoUrlMapper
import app.mapping.TimeFormatter
import app.mapping4.TimestampMapper
import app.time.CurrentTimeHolder
import app.timestamp.TimestampProvider
import app.video.repository.WatchlistVideoDataSource
import auth2.AuthCustomerGrant
import auth2.Credentials
import clock.CurrentTimeProvider
import db.TagTypeMapper
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.CurrentTimeApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer
import video.mapper.VideoCategoryTypeMapper
import video.mapper.VideoTileMapper

/** The watchlist's data: the use cases (add, page, remove) over VideoDataSource, with AuthGuard's token, at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntPairLookupWithDefaultTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server.
     */
    private val server = NorvovoServer()
    /**
     * start() returns the base URL, which is set as the norvovo.api system property before the
     * services below are created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("watchlist-query-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun addedItemsArePagedNewestFirstAndRemoved() = runBlocking {
        // If the login fails, the cast to Result.Success throws and fails the test.
        val signedIn = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        // With the grant cached, auth.guard has a token to hand to each query.
        auth.cache.store(AuthCustomerGrant(null, signedIn))
        val context = RuntimeEnvironment.getApplication()
        // Builds both the clock's service and the watchlist service.
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
        val appInfo = ApiAppInfo(appName = "androidtv", appVersion = "1.0", platform = "androidtv")
        val timeHolder = CurrentTimeHolder()
        // The clock is built from the current-time repository and the shared time holder, and the
        // tile mapper's date range mapper reads it.
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class), TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, appInfo),
            timeHolder,
        )
        val source = WatchlistVideoDataSource(
            apis.createService("https://api.streaming.example/v%s/".format(7), WatchlistApi::class), ResponseMapper(),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), TimestampProvider(auth.preferences), clock),
            appInfo,
        )
        // All three queries share one source and one guard, so they act on the same watchlist.
        val add = PrimaryStringQuery(source, auth.guard)
        val list = IntPairLookupWithDefault(source, auth.guard)
        val remove = StringSearch(source, auth.guard)

        // Videos are added in the order s2, s3, s1.
        for (id in listOf("s2-season1-e1", "s3-season1-e4", "s1-season1-e2")) assertTrue(add.query(id) is Result.Success)
        assertTrue(remove.query("s3-season1-e4") is Result.Success)
        // s3 is no longer on the list, so removing it again returns a Failure.
        assertTrue(remove.query("s3-season1-e4") is Result.Failure)

        // Of the remaining two, the one added last comes first: s1, then s2.
        assertEquals(listOf("s1-season1-e2", "s2-season1-e1"), (list.queryRange(0) as Result.Success).value.map { it.id })
        // With the arguments (1, 1), only the second item, s2, comes back.
        assertEquals(listOf("s2-season1-e1"), (list.queryRange(1, 1) as Result.Success).value.map { it.id })
    }
}
