/*
 * Runs a ContentViewModel against a locally started NorvovoServer and checks the FullContent it
 * publishes. Each test instance starts the server in its field initializers and puts its address
 * in the norvovo.api system property; tearDown stops the server and clears the property again.
 * viewModel() signs in and wires the chapter loading chain. content() and stream() build fixed
 * player inputs for one episode id. fullContentOf() feeds both inputs into the view model and runs
 * the main looper until the single resulting value has arrived.
 */
package content

import android.app.Application
import api.response.ResponseMapper
import app.account.AccountRepository
import app.account.ChaptersApi
import app.auth4.AuthChain
import app.auth5.AccountLoader
import app.chapter.Chapter
import app.content.ImageSizes
import app.content.ImageUrl
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player.stream.ChapterLoader
import app.player5.FullContent
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import chapters.ChaptersMapper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import result.Result
import server.NorvovoServer

/**
 * Chapters in the player: once both the content and its stream are known, a VOD's full
 * content carries the chapters the service keeps for it; a live stream gets none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentViewModelTest {
    private val server = NorvovoServer()
    /**
     * The server starts while the test object is built, so its address is in the system property
     * before any test body runs.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("content-view-model-test")
    private val videoId = "s2-season1-e1"

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun viewModel(): ContentViewModel {
        runBlocking {
            // Signs in through the auth chain and stores the resulting tokens with an expiry one
            // hour (3,600,000 ms) after now. If the login fails, the cast to Result.Success throws
            // and ends the test.
            val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
            auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        }
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(RuntimeEnvironment.getApplication())))
        val chapters = AccountRepository(apis.createService("https://api.streaming.example/v%s/".format(7), ChaptersApi::class), ResponseMapper(), ChaptersMapper())
        // Chapters reach the view model through ChapterLoader. It wraps AccountLoader over the
        // auth guard and the chapters repository built above.
        return ContentViewModel(ChapterLoader(AccountLoader(auth.guard, chapters)))
    }

    private fun content(): PlayerContent {
        val sizes = ImageSizes("https://img/o", "https://img/s", "https://img/m", "https://img/l")
        val detail = ContentDetail(
            ContentType.EPISODE, videoId, ContentProviderId.Unknown("Npo"), "Koken met Karel, aflevering 1", "", null, "", "", null,
            false, emptyList(), null, ImageUrl(sizes, sizes), "https://img/logo", null, emptyList(), emptyList(), null, null, null,
        )
        return PlayerContent(DetailUi.Vod(false), "Koken met Karel", null, "", detail, emptyList())
    }

    private fun stream(type: StreamType): StreamContent {
        // Both stream() results share this asset, so the VOD and LIVE runs differ only in the
        // StreamType given to the handshake and to StreamContent.
        val asset = ContentItem.Vod(id = "asset-$videoId", contentId = videoId, durationInSeconds = 1800)
        val handshake = StreamHandshake(
            "https://cdn.example/$videoId.mpd", null, "session-1", emptyMap<String, String>(), type, SourceType.DASH,
            asset, false, ItemMetadata(videoId, "Aflevering 1", null, "", null), null, FastForward(true, 0L), null, null,
            emptyList(), AnalyticsModel.create("viewer", "player", videoId), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, videoId, null, null, "vod", null, "beginning", false, true, null, null, null)
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, type, handshake, StreamPaddingInfo(startMs = 0L), cast,
            PlayerConfig(false, 3.0, 30.0, false, false), false, false, false, false, false,
            PlayerStartPosition.Specified(0L), true, false, emptyList(), false,
        )
    }

    private fun fullContentOf(viewModel: ContentViewModel, type: StreamType): FullContent {
        val loaded = mutableListOf<FullContent>()
        // Observing forever keeps the LiveData active without a lifecycle owner, and every emitted
        // FullContent is collected.
        viewModel.liveState.observeForever { loaded += it }
        viewModel.setContent(content())
        // The content is set before the stream extras, and a full content is expected only after
        // both are known.
        viewModel.setExtras(stream(type))
        // Polls at most 1000 rounds. Each round runs the main looper's pending work and then
        // sleeps 10 ms, so the sleeping adds up to roughly ten seconds. single() fails if more
        // than one value has arrived by the first round that sees any.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (loaded.isNotEmpty()) return loaded.single()
            Thread.sleep(10)
        }
        // Reached only when no value was emitted in any of the polling rounds.
        error("no full content")
    }

    @Test
    fun `a VOD's full content carries the service's chapters, a live stream none`() {
        // Each run uses a fresh view model and a fresh sign-in, so values from the VOD run cannot
        // end up in the LIVE run's list.
        val vod = fullContentOf(viewModel(), StreamType.VOD)
        // The expected chapter starts step by 600,000: 0, 600,000 and 1,200,000.
        assertEquals(
            listOf(Chapter(0, "Koken met Karel, aflevering 1, deel 1"), Chapter(600_000, "Koken met Karel, aflevering 1, deel 2"),
                Chapter(1_200_000, "Koken met Karel, aflevering 1, deel 3")),
            vod.chapters,
        )
        // The same content with a LIVE stream gives an empty chapter list, not null.
        assertEquals(emptyList<Chapter>(), fullContentOf(viewModel(), StreamType.LIVE).chapters)
    }
}
