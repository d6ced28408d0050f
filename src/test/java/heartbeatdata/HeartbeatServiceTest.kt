/*
 * Sends playback keep-alives and heartbeats through a HeartbeatService over the HeartbeatApi and
 * checks how they change the watch progress the NorvovoServer reports. signIn() gets an access
 * token with a password-grant request sent straight to the server's token endpoint. vodProgress()
 * reads the progress.vod object from the user init call, using that token as a bearer. The test
 * sends a keep-alive and a live channel heartbeat with the valid token, then a keep-alive under an
 * unknown token, and reads the stored progress in between.
 */
package heartbeatdata

import android.app.Application
import api.response.ResponseMapper
import app.heartbeat.StreamTypeMapper
import app.heartbeat.api.HeartbeatApi
import app.player5.StreamType
import com.google.gson.JsonObject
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result
import server.NorvovoServer

/** Playback heartbeat and progress: what the heartbeat service sends reaches the server stand-in's user init. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartbeatServiceTest {
    private val server = NorvovoServer()
    /**
     * The server's address is in the norvovo.api property from construction until tearDown.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun signIn(): String {
        val form = FormBody.Builder().add("grant_type", "password").add("username", "kijker@example.com").add("password", "geheim123").build()
        // body!! fails the test if the token call returns no body. The access_token field is then
        // read from the JSON answer.
        val grant = OkHttpClient().newCall(Request.Builder().url("$url/connect/token").post(form).build()).execute().body!!.string()
        return JsonParser.parseString(grant).asJsonObject["access_token"].asString
    }

    private fun vodProgress(token: String): JsonObject {
        // Sent as a GET with the bearer token; the vod object maps each video id to an object with
        // a progress field.
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject
    }

    @Test
    fun `a VOD keep-alive becomes the watch progress, a channel heartbeat leaves it, an unknown session fails`() = runBlocking {
        val api = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
            .createService("https://api.streaming.example/v%s/".format(7), HeartbeatApi::class)
        val service = HeartbeatService(api, ResponseMapper(), StreamTypeMapper())
        val token = signIn()

        // A keep-alive at position 600 of 1800 seconds for the episode.
        assertEquals(Result.success(Unit), service.sendKeepAlive(token, "s2-season1-e1", 600, 1800))
        val now = System.currentTimeMillis() / 1000
        // A LIVE heartbeat on a channel, with a span from 600 seconds before now to 1200 seconds
        // after.
        assertEquals(Result.success(Unit), service.sendHeartbeat(token, "s2-season1-e1", "npo1", now, now - 600, now + 1200, StreamType.LIVE))

        // The episode's stored progress is the keep-alive's 600, and the heartbeat has left it
        // unchanged.
        assertEquals(600, vodProgress(token)["s2-season1-e1"].asJsonObject["progress"].asInt)
        // An unknown session token gives a Failure, and the stored progress stays at 600.
        assertTrue(service.sendKeepAlive("not-a-session", "s2-season1-e1", 900, 1800) is Result.Failure)
        assertEquals(600, vodProgress(token)["s2-season1-e1"].asJsonObject["progress"].asInt)
    }
}
