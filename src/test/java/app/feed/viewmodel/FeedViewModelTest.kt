/*
 * Signs in through AuthChain against a local NorvovoServer and posts progress for two episodes
 * straight to the server's /progress endpoint with the bearer token. It then builds the feed view
 * model from TvListsGraph over the application component and records every state of itemsState.
 * The grant is stored in the component's auth cache before the graph and view model are created.
 * tearDown stops the server and clears the norvovo.api property.
 */
package app.feed.viewmodel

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

/** The TV watch history (its view model from the TV graph) lists what the account watched last at the stand-in, newest first with its progress; a removal hides the item. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("watch-history-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun listsTheLastViewedNewestFirstAndHidesARemovedItem() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        // s2 is posted first with 600 seconds and s3 second with 60. Newest-first order therefore
        // puts s3 ahead even though its progress is smaller. Each response is closed to release
        // its connection.
        for ((id, seconds) in listOf("s2-season1-e1" to 600, "s3-season1-e4" to 60)) {
            OkHttpClient().newCall(Request.Builder().url("$url/progress?contentId=$id&progressSeconds=$seconds").header("Authorization", "Bearer ${grant.accessToken}")
                .post(ByteArray(0).toRequestBody()).build()).execute().close()
        }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val viewModel = TvListsGraph(app, TvAuthGraph(app)).feedViewModel()
        val states = mutableListOf<UiState>()
        // observeForever needs no lifecycle owner and keeps every emitted state, including any
        // before Success. idleUntil then waits until the latest one is a Success.
        viewModel.itemsState.observeForever { states += it }

        idleUntil { states.lastOrNull() is UiState.Success }
        val shown = (states.last() as UiState.Success).models
        assertEquals(listOf("s3-season1-e4", "s2-season1-e1"), shown.map { it.id })
        // Both items only need a positive progress. The exact values derived from 600 and 60
        // seconds are not checked.
        assertEquals(listOf(true, true), shown.map { it.progress > 0 })

        viewModel.removeItem("s3-season1-e4")
        // This is read straight after removeItem, without idling, so the removed item must already
        // be gone from the most recent state.
        assertEquals(listOf("s2-season1-e1"), (states.last() as UiState.Success).models.map { it.id })
    }

}
