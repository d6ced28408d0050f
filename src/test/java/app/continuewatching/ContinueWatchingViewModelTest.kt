/*
 * Signs in and records 60 seconds of progress for s2-season1-e1, which puts it in the last-viewed
 * list. It then wires ContinueWatchingViewModel to a WatchlistVideoDataSource built from real
 * mappers and a clock that reads server time. The first removal must add the id to deletedIds and
 * post the success text with a positive sentiment. A second removal must post the error text and
 * leave deletedIds unchanged. LiveData observers collect every emission, and idleUntil waits for
 * the message list to grow before each round of assertions.
 */
package app.continuewatching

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
import app.video.query.SecondaryStringQuery
import app.video.query.StringLookup
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.res.StringIds2
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import testsupport.idleUntil

/** Removing an item from the watch history (last viewed) at the stand-in hands on its id and a notice; a second removal fails with the error notice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContinueWatchingViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("continue-watching-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun removingFromLastViewedHandsOnTheIdThenFailsOnceGone() {
        // The test body is not suspending, so the login runs in its own runBlocking.
        val signedIn = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        // Puts the signed-in grant, with no customer, into the shared AuthCache.
        auth.cache.store(AuthCustomerGrant(null, signedIn))
        // A second password grant, made directly on /connect/token, yields a raw access token for
        // the progress POST below.
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        val token = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
        // The progress write uses the v7 path and gives the watch history an item to remove; the
        // response is closed without checking its status.
        OkHttpClient().newCall(Request.Builder().url("$url/v7/progress?contentId=s2-season1-e1&progressSeconds=60").header("Authorization", "Bearer $token")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()

        val context = RuntimeEnvironment.getApplication()
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
        val appInfo = ApiAppInfo(appName = "androidtv", appVersion = "1.0", platform = "androidtv")
        val timeHolder = CurrentTimeHolder()
        // The clock reads server time through CurrentTimeApi and the shared CurrentTimeHolder.
        // This one instance goes to both DateRangeMapper and the tile mapper.
        val clock = CurrentTimeProvider(
            CurrentTimeRepositoryImpl(apis.createService("https://api.streaming.example/v%s/".format(7), CurrentTimeApi::class), TimestampMapper(DateMapper()), ResponseMapper(), timeHolder, appInfo),
            timeHolder,
        )
        val source = WatchlistVideoDataSource(
            apis.createService("https://api.streaming.example/v%s/".format(7), WatchlistApi::class), ResponseMapper(),
            VideoTileMapper(VideoCategoryTypeMapper(), LogoUrlMapper(), TagTypeMapper(), DateRangeMapper(clock, DateMapper(), TimeFormatter()), TimestampProvider(auth.preferences), clock),
            appInfo,
        )
        // Both queries wrap the same data source with AuthChain's guard.
        val viewModel = ContinueWatchingViewModel(context, StringLookup(source, auth.guard), SecondaryStringQuery(source, auth.guard))
        val deleted = mutableListOf<String?>()
        val messages = mutableListOf<NotificationDisplay?>()
        // observeForever needs no lifecycle owner, so every posted value is collected, nulls
        // included.
        viewModel.deletedIds.observeForever { deleted += it }
        viewModel.getMessages().observeForever { messages += it }

        viewModel.removeItem("s2-season1-e1")
        // Blocks until the first notice has arrived, since the removal's result is posted later.
        idleUntil { messages.isNotEmpty() }
        assertEquals(listOf("s2-season1-e1"), deleted)
        assertEquals(context.getString(StringIds2.successMessage), messages.single()!!.messageText)
        assertEquals(Sentiment.POSITIVE, messages.single()!!.notificationType)

        // The item is already gone, so this second call ends in the error notice.
        viewModel.removeItem("s2-season1-e1")
        idleUntil { messages.size > 1 }
        // The failed removal added no id.
        assertEquals(1, deleted.size)
        assertEquals(context.getString(StringIds2.errorMessage), messages.last()!!.messageText)
    }

}
