/*
 * Drives the TV player screen's view models against a local test server. Each test signs in,
 * builds the TV component graph over a real activity and fragment, asks the content loader and the
 * stream view model for their results, and checks them. loader() must run before graph or token is
 * used, because it sets both fields and installs the graph in ComponentHolder. The await helpers
 * idle the main looper while background requests finish, so results posted to LiveData arrive.
 * storedProgress reads back what the heartbeat sent through the server's user/init endpoint.
 */
package app.ui.player

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth4.AuthChain
import auth2.AuthCustomerGrant
import nl.norvovo.tv.app.application.App
import auth2.Credentials
import app.player.state.LoadResult
import app.player4.PlaybackEvent
import app.player4.StreamLoadResult
import app.player5.PlayerProgress
import app.player5.StreamType
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import nl.norvovo.shared.domain.player.model.DetailUi
import com.google.gson.JsonParser
import component.ComponentHolder
import nl.norvovo.tv.app.di.tv.TvComponent
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.ui.player.PlayerViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import server.NorvovoServer

/**
 * Playing a VOD on TV with the player screen's view models as the TV graph builds them:
 * the content loader gets the item's detail (series as title, episode as subtitle), the stream side
 * its handshake, and the heartbeat takes the position to the service; an unknown item shows the
 * loader's retry error.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and property.
     */
    private val server = NorvovoServer()
    /**
     * start() returns the server's base URL. It is published as the norvovo.api system property
     * while the instance is built, before any component reads it, and it is kept for the direct
     * HTTP call in storedProgress.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("player-view-model-test")

    @After
    fun tearDown() {
        // Stopping the server and clearing the property leaves nothing behind for the next test
        // instance.
        server.stop()
        System.clearProperty("norvovo.api")
    }

    /**
     * Set only by loader(); reading graph or token before loader() runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var graph: TvComponent
    private lateinit var token: String

    /** Signed in, the player screen's content loader as its provider hands it out. */
    private fun loader(): PlayerViewModel {
        // If the login fails, the cast to Result.Success throws and fails the test.
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        token = grant.accessToken
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        // Storing the grant in the app's auth cache makes the graph's requests go out signed in.
        app.authCache().store(AuthCustomerGrant(null, grant))
        // setup() drives the activity to resumed, so the fragment below can be committed
        // synchronously.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        graph = TvComponents.createFactory().create(app, activity)
        // Registered globally, so anything that looks components up through ComponentHolder gets
        // this graph.
        ComponentHolder.initialize(graph)
        val fragment = Fragment()
        // commitNow attaches the fragment at once, before the provider is invoked on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "player").commitNow()
        // The forever observer keeps the LiveData active without a lifecycle owner, so its value
        // keeps updating.
        return PlayerViewModelProvider(fragment)().also { it.state.observeForever { } }
    }

    /**
     * Polls up to 1000 rounds. Each round idles the main looper so posted updates land, returns
     * the first value other than Loading, or else sleeps 10 ms. If nothing arrives, it returns the
     * last value; a null value throws at !!.
     */
    private fun PlayerViewModel.await(): LoadResult {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            state.value?.takeIf { it != LoadResult.Loading }?.let { return it }
            Thread.sleep(10)
        }
        return state.value!!
    }

    /**
     * Uses the same polling as the loader's await, but any non-null state counts as done.
     */
    private fun PlayerStreamViewModel.await(): StreamLoadResult {
        // Observing first keeps uiStateFlow active so that it receives a value.
        uiStateFlow.observeForever { }
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            uiStateFlow.value?.let { return it }
            Thread.sleep(10)
        }
        return uiStateFlow.value!!
    }

    /** The profile's progress on [videoId] as the service keeps it (user/init). */
    private fun storedProgress(videoId: String): Int? {
        // Sends the token saved by loader(), so this must only be called after loader().
        val init = OkHttpClient().newCall(Request.Builder().url("$url/user/init").header("Authorization", "Bearer $token").build()).execute().body!!.string()
        // Walks progress.vod.<videoId>.progress and returns null when the video has no entry. A
        // missing progress or vod object throws instead.
        return JsonParser.parseString(init).asJsonObject["progress"].asJsonObject["vod"].asJsonObject[videoId]?.asJsonObject?.get("progress")?.asInt
    }

    @Test
    fun aVideoPlaysWithItsDetailAndItsPositionReachesTheService() {
        // The loader and the stream side get the same config, so both resolve the same video.
        val config = PlayConfig.create("s1-season1-e2")
        val loader = loader()
        loader.setPlayConfig(config)
        val content = (loader.await() as LoadResult.Success).playerContent
        assertEquals("Het Polderhuis", content.title)
        assertEquals("Het Polderhuis, aflevering 2", content.subtitle)
        assertEquals(listOf("Drama"), content.contentDetail.genres)

        // The stream view model comes straight from the graph; the cast gives access to play and
        // await.
        val streamSide = graph.playerStreamViewModel() as PlayerStreamViewModel
        streamSide.play(config)
        val stream = (streamSide.await() as StreamLoadResult.Success).streamContent
        // The manifest URL is the failure message, so a mismatch shows the actual URL.
        assertTrue(stream.streamHandshake.manifestUrl, stream.streamHandshake.manifestUrl.endsWith("/vod/s1-season1-e2/manifest.mpd"))

        // As the player screen hands them on: the loaded content and stream, then the paused player's position.
        val heartbeat = graph.playerHeartbeatController()
        heartbeat.setPlayerContent(content)
        heartbeat.setStreamContent(stream)
        // Position 600_000 of 1_500_000. The service is expected to store 600 for it, a factor of
        // 1000 below the value sent.
        heartbeat.handleEvent(PlaybackEvent.ProgressUpdate(PlayerProgress(600_000, 1_500_000, 600_000, 1_500_000, 0, 0, 0, 0, 0, false, false, false, true, false, false), false))
        heartbeat.sendPending(true)
        // Up to 100 rounds of 20 ms sleep plus looper idling; the loop stops early once the
        // service reports 600, and the assert below reports the failure if it never does.
        for (i in 0 until 100) {
            if (storedProgress("s1-season1-e2") == 600) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(600, storedProgress("s1-season1-e2"))
    }

    /** A programme on air opened from the guide: its detail loads for the guide's detail view and the channel plays live. */
    @Test
    fun aProgrammeOnAirPlaysTheChannelLive() {
        // Takes the first channel and searches both yesterday's and today's schedules, so a
        // programme that started before midnight and is still on is found too.
        val channel = server.channels[0]
        val now = LocalDateTime.now(server.zone)
        val onAir = (server.schedule(channel, now.toLocalDate().minusDays(1)) + server.schedule(channel, now.toLocalDate()))
            .first { !it.startAt.isAfter(now) && it.endAt.isAfter(now) }
        // The second id is the channel id, a dash, then the programme's start as
        // yyyy-MM-dd'T'HH:mm:ss.
        val config = PlayConfig.create(true, false, onAir.video.id, "${channel.id}-${onAir.startAt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))}", channel.id)
        val loader = loader()
        loader.setPlayConfig(config)
        val content = (loader.await() as LoadResult.Success).playerContent
        assertEquals(onAir.video.title, content.subtitle)
        // The failure message is the DetailUi's toString, so a failure shows which variant
        // arrived.
        assertTrue(content.detailUi.toString(), content.detailUi is DetailUi.Epg)

        val streamSide = graph.playerStreamViewModel() as PlayerStreamViewModel
        streamSide.play(config)
        val stream = (streamSide.await() as StreamLoadResult.Success).streamContent
        assertEquals(StreamType.LIVE, stream.streamType)
        assertTrue(stream.streamHandshake.manifestUrl, stream.streamHandshake.manifestUrl.endsWith("/live/${channel.id}/manifest.mpd"))
    }

    @Test
    fun anUnknownItemShowsTheRetryError() {
        // The loader still signs in, so the error comes from the unknown item and not from a
        // missing sign-in.
        val loader = loader()
        loader.setPlayConfig(PlayConfig.create("no-such-video"))

        assertTrue(loader.await() is LoadResult.Error)
    }
}
