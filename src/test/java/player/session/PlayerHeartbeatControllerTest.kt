/*
 * Drives a PlayerHeartbeatController, built on the real scheduler, heartbeat service and
 * app-config chain, against a local server, then reads the stored position back from that server's
 * user/init answer. The test signs in, gives the controller content and a stream, feeds progress
 * events and pending sends, and polls with settle. settle never fails by itself; the assertions
 * after it decide. A short settle before a check that nothing changed gives a send that should not
 * happen time to show up.
 */
package player.session

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.content.ImageSizes
import app.content.ImageUrl
import app.heartbeat.StreamTypeMapper
import app.heartbeat.api.HeartbeatApi
import app.mapping4.AppConfigMapper
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player4.PlaybackEvent
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.PlayerContent
import app.player5.PlayerProgress
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import content2.ContentDetail
import content2.ContentType
import heartbeat.HeartbeatScheduler
import heartbeatdata.HeartbeatService
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.domain.player.model.DetailUi
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import result.Result
import server.NorvovoServer
import throttle.Throttle

/**
 * Playback progress as the player reports it: the player's progress updates go through the
 * heartbeat controller and scheduler to the server stand-in, where they become the continue-watching
 * position; a position at the live edge is never reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerHeartbeatControllerTest {
    private val server = NorvovoServer()
    /**
     * start() returns the base URL, which storedProgress uses. It is written to norvovo.api before
     * the auth field below is initialized, and tearDown clears it so it does not outlive this
     * server.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("player-heartbeat-test")
    /**
     * The key the assertions read under progress.vod. The content detail, the asset's contentId,
     * the metadata and the cast data all carry it, while the asset's own id is "asset-" plus it.
     */
    private val videoId = "s2-season1-e1"

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Logs in and stores the grant with an expiry of now plus 3_600_000 ms (one hour). It returns
     * the access token that storedProgress sends as a bearer token. A failed login throws on the
     * cast to Result.Success.
     */
    private fun signIn(): String = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        grant.accessToken
    }

    /**
     * One ApiServiceFactory yields both the app-config and heartbeat services. The scheduler gets
     * the config use case, the heartbeat service and auth.guard, and the controller wraps the
     * scheduler with a Throttle.
     */
    private fun controller(): PlayerHeartbeatController {
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        val base = "https://api.streaming.example/v%s/".format(7)
        val appConfig = AppConfigUseCase(ApiAppConfigRepository(apis.createService(base, AppConfigApi::class), AppConfigMapper(), "androidtv", "1.0", 1))
        val service = HeartbeatService(apis.createService(base, HeartbeatApi::class), ResponseMapper(), StreamTypeMapper())
        return PlayerHeartbeatController(HeartbeatScheduler(appConfig, service, auth.guard), Throttle())
    }

    /**
     * Player content is set before stream content, and both name videoId. The test calls this
     * again after reset(), so the live-edge update goes out with content set as for the first
     * update.
     */
    private fun playing(controller: PlayerHeartbeatController) {
        val sizes = ImageSizes("https://img/o", "https://img/s", "https://img/m", "https://img/l")
        val detail = ContentDetail(
            ContentType.EPISODE, videoId, ContentProviderId.Unknown("Npo"), "Aflevering 1", "", null, "", "", null, false,
            emptyList(), null, ImageUrl(sizes, sizes), "https://img/logo", null, emptyList(), emptyList(), null, null, null,
        )
        controller.setPlayerContent(PlayerContent(DetailUi.Vod(false), "Aflevering 1", null, "", detail, emptyList()))
        // 1800 seconds, matching the 1_800_000 ms duration that progressAt reports.
        val asset = ContentItem.Vod(id = "asset-$videoId", contentId = videoId, durationInSeconds = 1800)
        val handshake = StreamHandshake(
            "https://cdn.example/$videoId.mpd", null, "session-1", emptyMap<String, String>(), StreamType.VOD, SourceType.DASH,
            asset, false, ItemMetadata(videoId, "Aflevering 1", null, "", null), null, FastForward(true, 0L), null, null,
            emptyList(), AnalyticsModel.create("viewer", "player", videoId), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, videoId, null, null, "vod", null, "beginning", false, true, null, null, null)
        controller.setStreamContent(
            StreamContent(
                PlaybackMode.ON_DEMAND, asset, StreamType.VOD, handshake, StreamPaddingInfo(startMs = 0L), cast,
                PlayerConfig(false, 3.0, 30.0, false, false), false, false, false, false, false,
                PlayerStartPosition.Specified(0L), true, false, emptyList(), false,
            ),
        )
    }

    /**
     * The position and its copy are seconds * 1000 against a 1_800_000 ms duration, so
     * progressAt(600) reports 600_000 ms. atLiveEdge is passed as the tenth PlayerProgress
     * argument.
     */
    private fun progressAt(seconds: Long, atLiveEdge: Boolean = false) = PlaybackEvent.ProgressUpdate(
        PlayerProgress(seconds * 1000, 1_800_000, seconds * 1000, 1_800_000, 0, 0, 0, 0, 0, atLiveEdge, false, false, true, false, false),
        false,
    )

    /**
     * Returns progress.vod[videoId].progress from GET user/init, or null while there is no entry
     * for videoId. It throws if the body, progress or vod is missing.
     */
    private fun storedProgress(token: String): Int? {
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        val vod: JsonObject = JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject
        return vod[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    /** Lets the controller's coroutine run its calls to the stand-in to the end. */
    private fun settle(token: String, expected: Int?, tries: Int = 100) {
        // Each try runs the tasks queued on the main looper, checks the stored value and returns
        // on a match. Otherwise it sleeps 20 ms, so 100 tries wait about two seconds plus request
        // time and 10 tries about 200 ms. After the last try it returns silently.
        repeat(tries) {
            ShadowLooper.idleMainLooper()
            if (storedProgress(token) == expected) return
            Thread.sleep(20)
        }
    }

    @Test
    fun `the player's position reaches the stand-in when sent, never from the live edge`() {
        val token = signIn()
        val controller = controller()
        playing(controller)

        // Within the configured heartbeat interval an update is only kept; the player's pause sends it.
        controller.handleEvent(progressAt(600))
        // Ten tries for 600 to appear. It must not, because the update is only held at this point.
        settle(token, 600, tries = 10)
        assertNull(storedProgress(token))
        controller.sendPending(true)
        settle(token, 600)
        assertEquals(600, storedProgress(token))

        controller.reset()
        playing(controller)
        // A 900-second position at the live edge, sent at once. The short settle waits for 900,
        // which must not arrive, so the 600 stored earlier remains.
        controller.handleEvent(progressAt(900, atLiveEdge = true))
        controller.sendPending(true)
        settle(token, 900, tries = 10)
        assertEquals(600, storedProgress(token))
    }
}
