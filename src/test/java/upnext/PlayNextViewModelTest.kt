/*
 * Drives the player's play-next view model against a local test server. The viewModel helper logs
 * in, stores a one-hour grant, then wires the fetcher and updater over one repository. The content
 * and stream helpers describe a 1800-second on-demand episode. The test hands the view model the
 * stream and then the content, feeds it progress ticks, and reads the latest of the states it
 * recorded in order.
 */
package upnext

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.content.ImageSizes
import app.content.ImageUrl
import app.mapping.ImageUrlMapper
import app.mapping.ImageUrlEntityMapper
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import app.playnext.PlayNextMapper
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import content2.ContentDetail
import content2.ContentType
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.domain.player.model.DetailUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import playnext.PlayNextState
import playnext.PlayNextType
import playnext.api.PlayNextApi
import playnext2.PlayNextFetcher
import playnext2.PlayNextUpdater
import rc.PlayNextRepository
import result.Result
import server.NorvovoServer

/**
 * Play next in the TV player against the server stand-in: near the end of an episode the
 * next episode is offered; a seek or a position before the last stretch withdraws the offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayNextViewModelTest {
    private val server = NorvovoServer()
    /**
     * Fields run top to bottom, so the server is started and its address published before the view
     * model's services are created.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("play-next-view-model-test")
    /**
     * The episode being watched; the test expects the server to offer s2-season1-e2 after it.
     */
    private val videoId = "s2-season1-e1"

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun viewModel(): PlayNextViewModel {
        runBlocking {
            // The cast fails the test if login returns anything but Success; the grant is then
            // stored with an expiry one hour ahead, so the guard finds an unexpired token.
            val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
            auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        }
        // This Gson and OkHttp pair is separate from the auth chain's; only the repository's calls
        // go through it.
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        val repository = PlayNextRepository(
            apis.createService("https://api.streaming.example/v%s/".format(7), PlayNextApi::class), ResponseMapper(), auth.appInfo,
            ImageUrlEntityMapper(ImageUrlMapper()),
        )
        // Fetcher and updater share the same repository and the same guard.
        return PlayNextViewModel(PlayNextFetcher(repository, auth.guard), PlayNextUpdater(repository, auth.guard), PlayNextMapper())
    }

    private fun content(): PlayerContent {
        val sizes = ImageSizes("https://img/o", "https://img/s", "https://img/m", "https://img/l")
        // Episode details for videoId; most fields are empty, null or fixed image URLs.
        val detail = ContentDetail(
            ContentType.EPISODE, videoId, ContentProviderId.Unknown("Npo"), "Koken met Karel, aflevering 1", "", null, "", "", null,
            false, emptyList(), null, ImageUrl(sizes, sizes), "https://img/logo", null, emptyList(), emptyList(), null, null, null,
        )
        return PlayerContent(DetailUi.Vod(false), "Koken met Karel", null, "", detail, emptyList())
    }

    private fun stream(type: StreamType): StreamContent {
        // The asset's 1800 seconds match the total passed to every onProgress call below.
        val asset = ContentItem.Vod(id = "asset-$videoId", contentId = videoId, durationInSeconds = 1800)
        val handshake = StreamHandshake(
            "https://cdn.example/$videoId.mpd", null, "session-1", emptyMap<String, String>(), type, SourceType.DASH,
            asset, false, ItemMetadata(videoId, "Aflevering 1", null, "", null), null, FastForward(true, 0L), null, null,
            emptyList(), AnalyticsModel.create("viewer", "player", videoId), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, videoId, null, null, "vod", null, "beginning", false, true, null, null, null)
        // On-demand VOD stream starting at position 0 with no start padding.
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, type, handshake, StreamPaddingInfo(startMs = 0L), cast,
            PlayerConfig(false, 3.0, 30.0, false, false), false, false, false, false, false,
            PlayerStartPosition.Specified(0L), true, false, emptyList(), false,
        )
    }

    @Test
    fun `offers the next episode in the last seconds of an episode`() {
        val viewModel = viewModel()
        val states = mutableListOf<PlayNextState>()
        // Records every emitted state in order; the assertions read only the last one.
        viewModel.state.observeForever { states += it }
        viewModel.onStreamLoaded(stream(StreamType.VOD))
        viewModel.onContentLoaded(content())

        // Each round idles the main looper and reports 1790 of 1800 s, leaving 10 s. The fetch
        // finishes off the test thread, so up to 1000 rounds of 10 ms (about 10 s) wait for Show.
        // If Show never comes, the cast after the loop fails.
        for (attempt in 0 until 1000) {
            ShadowLooper.idleMainLooper()
            viewModel.onProgress(1790, 1800)
            if (states.last() is PlayNextState.Show) break
            Thread.sleep(10)
        }
        val item = (states.last() as PlayNextState.Show).item
        assertEquals("s2-season1-e2" to PlayNextType.VOD, item.id to item.type)

        // A seek hides the offer; the state is read with no idling, so Hidden is emitted during
        // the call.
        viewModel.onSeeked()
        assertEquals(PlayNextState.Hidden, states.last())
        // At 600 of 1800 s, 1200 s remain, so no offer shows.
        viewModel.onProgress(600, 1800)
        assertEquals(PlayNextState.Hidden, states.last())
        // At 1785 of 1800 s, 15 s remain; Show is read straight after the call, with no idling in
        // between.
        viewModel.onProgress(1785, 1800)
        assertTrue(states.last() is PlayNextState.Show)
    }
}
