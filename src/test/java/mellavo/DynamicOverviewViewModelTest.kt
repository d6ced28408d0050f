/*
 * Logs in through an AuthChain against a NorvovoServer, stores the grant in the app component's
 * auth cache, then builds the dynamic overview view model via TvHomeGraph over TvAuthGraph. Every
 * ContentState the view model emits is recorded in order. Loading a component that points at
 * channel c9 must yield exactly one Notification, a refresh must add nothing, and invoking that
 * notice's action must add a second Notification.
 */
package mellavo

import android.os.Looper
import app.auth4.AuthChain
import app.component.ComponentParameters
import app.component.ContentType
import app.component.TileType
import app.content.model.ContentState
import app.res.StringIds2
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvHomeGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import server.NorvovoServer
import testsupport.idleUntil

/**
 * The "see all" page's error path: a page the stand-in can't give shows the retry notice, no
 * further page is asked for until the notice's retry, and the retry asks again.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicOverviewViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("mella-vo-view-model-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun aFailedPageShowsTheRetryNoticeAndOnlyItsRetryLoadsAgain() {
        // The cast to Result.Success throws if the login fails, ending the test before any state
        // is checked.
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        // The grant goes into the cache before the graph and view model are created.
        app.authCache().store(AuthCustomerGrant(null, grant))
        val viewModel = TvHomeGraph(TvAuthGraph(app)).dynamicOverviewViewModel()
        val states = mutableListOf<ContentState>()
        // observeForever needs no lifecycle owner, and every emission is appended to states.
        viewModel.getState().observeForever { states += it }
        val unknownChannel = Component(ContentType.SERIES_LIST, "row-c9", null, ComponentParameters("Onbekend", TileType.SERIES_TILE, "channels/c9/series", null), null)

        viewModel.load(unknownChannel, ContentProviderId.All)
        // Waits for the first emission only.
        idleUntil { states.size == 1 }
        val notice = (states.single() as ContentState.Notification).notification
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds2.loadErrorMessage), notice.messageText)

        viewModel.refresh()
        // No state change is expected here, so there is nothing to poll for. The main looper is
        // idled 30 times with 10 ms sleeps, about 300 ms, before asserting that nothing was added.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, states.size)

        // The !! requires the notice to carry an action, and invoking it is the retry.
        notice.actionFunction!!()
        idleUntil { states.size == 2 }
        // The page still cannot be served, so the retry must end in another Notification.
        assertEquals(ContentState.Notification::class, states.last()::class)
    }

}
