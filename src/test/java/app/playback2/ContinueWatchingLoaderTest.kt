/*
 * Logs in, records progress for one episode directly on the local NorvovoServer, and stores the
 * grant in the app component's auth cache. It then takes the continue-watching component from the
 * placement rows of a TvHomeGraph. The row's loader is created with Dispatchers.Unconfined and
 * reports to three collectors: effects, rows and a reload counter. The test follows the removal
 * from long click to confirmation effect, then confirm, the positive notification and one reload,
 * and finally loads again with no previous row. tearDown stops the server and clears norvovo.api.
 */
package app.playback2

import app.auth4.AuthChain
import app.broadcast.Sentiment
import app.component.ContentType
import app.ui.state.LabeledItem
import app.ui.state.LoadState
import app.ui.state.UiEffect
import app.video.model.VideoData
import app.video.model.VideoDisplay
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvHomeGraph
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Result
import server.NorvovoServer

/** The home's continue-watching row shows what the account is watching; removing a video asks for confirmation first, then the stand-in drops it and the row reloads. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingLoaderTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("continue-watching-row-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun removalAsksForConfirmationThenDropsTheVideo() = runBlocking {
        val grant = (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value
        OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=s2-season1-e1&progressSeconds=600").header("Authorization", "Bearer ${grant.accessToken}")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val graph = TvHomeGraph(TvAuthGraph(app))
        // loadItems(null) returns the page's components. first throws if none has type
        // CONTINUE_WATCHING.
        val component = (graph.placementRows().loadItems(null) as Result.Success).value.first { it.type == ContentType.CONTINUE_WATCHING }
        val rows = mutableListOf<LabeledItem>()
        val effects = mutableListOf<UiEffect>()
        var reloads = 0
        val loader = graph.continueWatchingFactory().create(component, CoroutineScope(Dispatchers.Unconfined), ContentProviderId.All)

        loader.load(LabeledItem.SimpleLabeledItem(component.id), { effects += it }, { rows += it }, { reloads++ })
        // The last emitted row is taken, so earlier loading rows are allowed. It must be a
        // VideoDisplay in the loaded state.
        val videos = (((rows.last() as VideoDisplay).data as LoadState.LoadedState).data as VideoData).items
        assertEquals(listOf("s2-season1-e1"), videos.map { it.videoModel.id })

        // onItemLongClicked is nullable, and !! fails the test if the tile offers none. The long
        // click alone may only emit the confirmation, so reloads stays 0.
        videos.single().onItemLongClicked!!.invoke()
        val confirmation = effects.single() as UiEffect.DeleteWatchingEffect
        assertEquals("s2-season1-e1", confirmation.video.id)
        assertEquals(0, reloads)

        confirmation.confirm()
        // Polls for a NotifyEffect every 10 ms, up to 500 times (about five seconds). If none
        // arrives it falls through and leaves the failure to the assertion below.
        repeat(500) { if (effects.none { it is UiEffect.NotifyEffect }) Thread.sleep(10) }
        assertEquals(Sentiment.POSITIVE, effects.filterIsInstance<UiEffect.NotifyEffect>().single().notification.notificationType)
        assertEquals(1, reloads)
        rows.clear()
        // rows was just cleared, so lastOrNull() is null and load starts with no previous row. The
        // last row must equal the plain SimpleLabeledItem with the component id, not a
        // VideoDisplay, now that the one video is gone.
        loader.load(rows.lastOrNull(), {}, { rows += it }, {})
        assertEquals(LabeledItem.SimpleLabeledItem(component.id), rows.last())
    }
}
