/*
 * Logs in, adds two episodes to the account's watchlist by posting straight to the local test
 * server, stores the grant in the app's auth cache, and builds the TV watchlist view model from
 * the TV graphs. The view model reaches Success with no explicit load call. The test checks the
 * list, its order and the count in the title, then removes one item and waits for the next
 * Success.
 */
package watchlist

import app.auth4.AuthChain
import app.model.UiState
import auth2.AuthCustomerGrant
import auth2.Credentials
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvAuthGraph
import nl.norvovo.tv.app.di.tv.TvListsGraph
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
import testsupport.idleUntil

/** The TV watchlist (its view model from the TV graph) lists the account's watchlist at the stand-in, with its count in the title; a removal reloads it without the item. */
@RunWith(RobolectricTestRunner::class)
class WatchlistViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("watchlist-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun listsTheWatchlistAndReloadsAfterARemoval() {
        // The cast fails the test if login returns anything but Success.
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        for (id in listOf("s2-season1-e1", "s3-season1-e4")) {
            // Each add is an empty POST with the bearer token; the response is closed so its
            // connection is released.
            OkHttpClient().newCall(Request.Builder().url("$url/watchlist/$id").header("Authorization", "Bearer ${grant.accessToken}")
                .post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        // The grant is stored before the view model is built and observed.
        app.authCache().store(AuthCustomerGrant(null, grant))
        val viewModel = TvListsGraph(app, TvAuthGraph(app)).watchlistViewModel()
        val states = mutableListOf<UiState>()
        viewModel.uiState.observeForever { states += it }

        idleUntil { states.lastOrNull() is UiState.Success }
        val first = states.last() as UiState.Success
        // The expected order is the reverse of the order in which the episodes were added.
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), first.models.map { it.id })
        // Only the part of the subtitle after " - " is checked.
        assertEquals("De Noordzee", first.models[0].subtitle.substringAfter(" - "))
        // The title ends with the item count, here (2).
        assertEquals(true, first.titleText.endsWith("(2)"))

        // Cleared so that the wait below matches only a state emitted after the removal.
        states.clear()
        viewModel.removeItem("s3-season1-e4")
        idleUntil { states.lastOrNull() is UiState.Success }
        val after = states.last() as UiState.Success
        assertEquals(listOf("s2-season1-e1"), after.models.map { it.id })
        // After the reload the count in the title drops to (1).
        assertEquals(true, after.titleText.endsWith("(1)"))
    }

}
