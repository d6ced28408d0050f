/*
 * Builds PlayerOverlayViewModel by hand from real repositories, mappers and Retrofit services
 * aimed at a NorvovoServer started in the test. Its login check, PIN guard and auth cache all come
 * from one AuthChain. The single test runs in order. A view model made before any login emits
 * Login on playStream. After a login whose grant is stored in that shared cache, a fresh view
 * model emits None, then StillWatching once a position passes the server's timeout. Last, two PIN
 * checks post to loading. Every emitted value is gathered in a list that settle polls.
 */
package player.overlay

import android.app.Application
import api.response.ResponseMapper
import app.auth4.AuthChain
import app.config2.ApiAppConfigRepository
import app.config2.AppConfigUseCase
import app.customer.CustomerPinUpdater
import app.customer.api.PinService
import app.customer.mapping.PinEntityFactory
import app.entity.EntityFactory
import app.mapping4.AppConfigMapper
import app.overlay.OverlayState
import app.playback.AnalyticsModel
import app.playback.ContentItem
import app.playback.FastForward
import app.playback.ItemMetadata
import app.playback.SourceType
import app.playback.StreamHandshake
import app.player3.UpsellStateMapper
import app.player5.PlaybackMode
import app.player5.PlayerConfig
import app.player5.StreamContent
import app.player5.StreamPaddingInfo
import app.player5.StreamType
import auth2.AuthCustomerGrant
import auth2.AuthUserGrant
import auth2.Credentials
import customer.PinRepository
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.GsonFactory
import network.OkHttpFactory
import network.RetrofitFactory
import network.init.AppConfigApi
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation.upsell.UpsellFeatureTitleColoredMapper
import presentation.upsell.UpsellFeatureTitleMapper
import presentation.upsell.UpsellHeaderMapper
import presentation.upsell.UpsellTitleMapper
import result.Result
import server.NorvovoServer

/**
 * The player's overlays against the server stand-in: a signed-out viewer gets the login overlay
 *, a restarted programme asks "still watching?" once past the configured live-inactivity
 * timeout, and the PIN is checked at the service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerOverlayViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    /**
     * This chain is shared by every view model the test builds, so the grant stored mid-test is
     * seen by the second one.
     */
    private val auth = AuthChain("player-overlay-test")
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun viewModel(): PlayerOverlayViewModel {
        val apis = ApiServiceFactory(RetrofitFactory(GsonFactory().createGson(), OkHttpFactory(context)))
        val base = "https://api.streaming.example/v%s/".format(7)
        val mapper = UpsellStateMapper(
            UpsellTitleMapper(context.resources),
            UpsellFeatureTitleMapper(context.resources, UpsellFeatureTitleColoredMapper(context)),
            UpsellHeaderMapper(context.resources),
            EntityFactory(),
        )
        val pins = PinRepository(apis.createService(base, PinService::class), ResponseMapper(), auth.appInfo, PinEntityFactory())
        val appConfig = AppConfigUseCase(ApiAppConfigRepository(apis.createService(base, AppConfigApi::class), AppConfigMapper(), "androidtv", "1.0", 1))
        // Each call makes fresh services and repositories; only auth and context carry over
        // between the view models.
        return PlayerOverlayViewModel(mapper, CustomerPinUpdater(pins, auth.guard), appConfig, auth.ensureLoggedIn)
    }

    private fun restartStream(): StreamContent {
        val asset = ContentItem.Vod(id = "asset-npo1", contentId = "npo1-now", durationInSeconds = 3600)
        // The stream type is RESTART in both the handshake and the content, and this is the stream
        // the checkRestartExpiry calls below run against.
        val handshake = StreamHandshake(
            "https://cdn.example/npo1.mpd", null, "session-1", emptyMap<String, String>(), StreamType.RESTART, SourceType.DASH,
            asset, false, ItemMetadata("npo1-now", "Journaal", null, "", null), null, FastForward(true, 0L), true, null,
            emptyList(), AnalyticsModel.create("viewer", "player", "npo1-now"), null, null, null,
        )
        val cast = CastCustomMetadata("1.0", "token", null, null, "tag", true, false, "npo1-now", null, null, "restart", null, "beginning", false, true, null, null, null)
        return StreamContent(
            PlaybackMode.ON_DEMAND, asset, StreamType.RESTART, handshake, StreamPaddingInfo(startMs = 0L), cast,
            PlayerConfig(false, 3.0, 30.0, false, false), false, false, false, false, false,
            PlayerStartPosition.Specified(0L), true, false, emptyList(), false,
        )
    }

    /** Lets the view model's calls to the stand-in finish and its posts arrive. */
    private fun <T> settle(values: List<T>, count: Int) {
        // Polls at most 1000 times with 10 ms sleeps, about ten seconds, and runs the main-looper
        // posts from the background calls each round. It returns once the list holds count values;
        // otherwise it just ends and leaves the assertion to report what arrived.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (values.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `login overlay when signed out, still-watching prompt once after the timeout, PIN checked at the service`() {
        val signedOut = viewModel()
        val signedOutStates = mutableListOf<OverlayState>()
        signedOut.overlayState.observeForever { signedOutStates += it }
        signedOut.playStream(restartStream())
        settle(signedOutStates, 1)
        assertEquals(listOf<OverlayState>(OverlayState.Login), signedOutStates)

        runBlocking {
            // A failed login is not a Result.Success, so the cast throws and fails the test.
            val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
            // The grant is stored as expiring an hour from now, so it counts as current for the
            // rest of the test.
            auth.cache.store(AuthCustomerGrant(null, AuthUserGrant(Date(System.currentTimeMillis() + 3_600_000), grant.accessToken, grant.refreshToken)))
        }
        val viewModel = viewModel()
        val states = mutableListOf<OverlayState>()
        viewModel.overlayState.observeForever { states += it }
        viewModel.playStream(restartStream())
        settle(states, 1)
        assertEquals(listOf<OverlayState>(OverlayState.None), states)

        // The stand-in configures a live-inactivity timeout of 25200 s (7 hours).
        viewModel.checkRestartExpiry(25_000)
        // 25_000 stays under the 25_200 s timeout and emits nothing, while 25_300 passes it and
        // gives the second state.
        viewModel.checkRestartExpiry(25_300)
        settle(states, 2)
        viewModel.checkRestartExpiry(26_000)
        // No third state arrives, so this settle runs its full time. The assertion then shows the
        // prompt came only once, even though 26_000 is also past the timeout.
        settle(states, 3)
        assertEquals(listOf(OverlayState.None, OverlayState.StillWatching), states)

        val checks = mutableListOf<Boolean>()
        // Loading is observed only now. If it already held a value, LiveData would hand that value
        // over first and the list would start with it.
        viewModel.loading.observeForever { checks += it }
        viewModel.validatePin("1234")
        settle(checks, 1)
        viewModel.validatePin("9999")
        settle(checks, 2)
        // The test expects one value per call: true after "1234" and false after "9999". It reads
        // these values as the server's answer on each PIN.
        assertEquals(listOf(true, false), checks)
    }
}
