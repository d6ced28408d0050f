/*
 * Signs in and puts one watchlist item and one progress entry on the server through direct HTTP
 * calls carrying the account token. It then fetches the user init through UserInitRepository and
 * AuthChain's guard, and checks that both entries come back in the mapped result.
 */
package app.config2

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.config.StreamTrack
import app.config4.UserInitRepository
import app.mapping4.ProgressItemMapper
import app.mapping4.ProgressMapMapper
import app.mapping4.UserInitMapper
import app.time.ContentPlayer
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.UserInitApi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** After sign-in the start-up reads the profile's user init (watchlist, progress) from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetUserInitTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("user-init-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun theUserInitCarriesTheWatchlistAndProgressOfTheAccount() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.updateAuthUser.update(grant, null)
        val client = OkHttpClient()
        // POSTs an empty body with the account's bearer token and closes the response at once to
        // release the connection. The status is not checked, so a rejected write only shows up in
        // the assertions.
        fun post(path: String) = client.newCall(Request.Builder().url("$url/$path").header("Authorization", "Bearer ${grant.accessToken}").post(ByteArray(0).toRequestBody()).build()).execute().close()
        post("watchlist/s3-season1-e4")
        // Records 600 seconds of progress on s1-season1-e2.
        post("progress?contentId=s1-season1-e2&progressSeconds=600")
        val api = ApiServiceFactory(RetrofitFactory(auth.gson, OkHttpFactory(auth.context)))
            .createService("https://api.streaming.example/v%s/".format(8), UserInitApi::class)
        val fetcher = GetUserInit(
            UserInitRepository(ContentPlayer(), api, ResponseMapper(), UserInitMapper(ProgressMapMapper(ProgressItemMapper())), auth.appInfo),
            auth.guard,
        )

        // The cast fails the test on any Failure result.
        val init = (fetcher.fetch(true) as Result.Success).value

        assertEquals(listOf("s3-season1-e4"), init.watchList)
        // 600 is the progress posted above; the other two values come from what the server returns
        // for that item.
        assertEquals(StreamTrack(600, 1500, false), init.progressVod["s1-season1-e2"])
    }
}
