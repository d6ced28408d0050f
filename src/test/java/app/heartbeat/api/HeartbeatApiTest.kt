/*
 * Posts progress through the Retrofit HeartbeatApi, then reads continue watching back with a plain
 * OkHttpClient. That client carries a token obtained from the server's password grant. Each test
 * instance runs its own NorvovoServer with its address in norvovo.api, and tearDown stops it and
 * clears the property. The api field is declared after the server fields, so it is built once the
 * property is set.
 */
package app.heartbeat.api

import android.app.Application
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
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
import server.NorvovoServer

/** Playback progress: progress reported by the device through HeartbeatApi shows in the account's continue watching. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartbeatApiTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        .createService("https://api.streaming.example/v%s/".format(7), HeartbeatApi::class)

    @Test
    fun reportedProgressShowsInContinueWatchingUntilNearlyWatched() = runBlocking {
        val client = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // The token request sends the same device id, tv-1, that every postProgress call passes.
        // access_token is read from the JSON body, and a missing body fails on !!.
        val token = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token").header("Norvovo-DeviceId", "tv-1").post(form).build()).execute().body!!.string())
            .asJsonObject["access_token"].asString
        // continueWatching returns the ids in the JSON array in the order the server lists them.
        fun continueWatching() = JsonParser.parseString(client.newCall(Request.Builder().url("$url/continuewatching").header("Authorization", "Bearer $token").build()).execute().body!!.string())
            .asJsonArray.map { it.asJsonObject["id"].asString }

        // The last three arguments are the episode id and two numbers. e1 is sent with 600 and
        // 1500, and e2 with 300 and 1500.
        val first = api.postProgress("c1", "tv", "1.0", "tv-1", "androidtv", "35", "model", "s1-season1-e1", 600, 1500)
        api.postProgress("c1", "tv", "1.0", "tv-1", "androidtv", "35", "model", "s1-season1-e2", 300, 1500)
        // This is read after both posts. The later-reported e2 comes first, so the list runs
        // newest first.
        val afterTwo = continueWatching()
        // Raising e1's first number from 600 to 1490, with 1500 kept, leaves it 10 short of the
        // second number. The final list shows e1 gone while e2, at 300, stays.
        api.postProgress("c1", "tv", "1.0", "tv-1", "androidtv", "35", "model", "s1-season1-e1", 1490, 1500)

        // Only the first response's status is checked: 204, a success with no body.
        assertEquals(204, first.code())
        assertEquals(listOf("s1-season1-e2", "s1-season1-e1"), afterTwo)
        assertEquals(listOf("s1-season1-e2"), continueWatching())
    }
}
