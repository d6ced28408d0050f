/*
 * Signs into the NorvovoServer over OkHttp, first with a password grant and then with a profile
 * grant for p1. Both grants are stored as an adult profile in the app component's auth cache, and
 * the search view model is taken from the TV graph. The test collects screen events, submits a
 * term and waits for a successful results state. It checks the series titles in order, clicks the
 * second card and expects one navigation event for that series' detail page.
 */
package app.search

import androidx.fragment.app.FragmentActivity
import app.di7.AppComponentFactory
import app.explore.state.ContentSeriesModel
import app.explore.state.FilteredSearchUiState
import app.explore.state.SearchResultsUiState
import app.listing.RowAction
import app.navigation.NavigationCommand
import app.profile.Profile
import app.profile.ProfileType
import app.ui.event.ScreenEvent
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.norvovo.tv.app.di.tv.TvComponents
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.NorvovoServer
import testsupport.idleUntil

/**
 * Through the TV graph: the v2 search's view model, for a signed-in adult profile, searches the
 * stand-in for a submitted term and shows its series; choosing one opens that series' page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val server = NorvovoServer()
    /**
     * JUnit builds a new instance per test method, so each test starts its own server and sets
     * norvovo.api while the fields initialise.
     */
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private fun searchViewModel(): SearchViewModel {
        val app = AppComponentFactory.factory().create(RuntimeEnvironment.getApplication())
        val client = OkHttpClient()
        // Posts the pairs as a form to the token endpoint and parses the body as a JSON object; a
        // missing body fails the test through !!.
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to "p1")
        // 3_600_000 ms puts the expiry of both grants one hour from now.
        val expiry = Date(System.currentTimeMillis() + 3_600_000)
        app.authCache().store(AuthProfile(null, AuthUserGrant(expiry, account["access_token"].asString, account["refresh_token"].asString),
            Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(expiry, profile["access_token"].asString)))
        return TvComponents.createFactory().create(app, Robolectric.buildActivity(FragmentActivity::class.java).get()).searchViewModel() as SearchViewModel
    }

    @Test
    fun aSubmittedTermShowsTheStandInsSeriesAndOneOpensItsPage() {
        val viewModel = searchViewModel()
        val events = mutableListOf<ScreenEvent>()
        // With Dispatchers.Unconfined the collector starts on this thread at launch, so it is
        // already collecting when initialize runs.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.screenEvents.collect { events += it } }
        viewModel.initialize()

        viewModel.onSearchSubmitted("drama")
        idleUntil { ((viewModel.uiState.value as? FilteredSearchUiState)?.searchResultsUiState is SearchResultsUiState.Success) }

        val results = (viewModel.uiState.value as FilteredSearchUiState).searchResultsUiState as SearchResultsUiState.Success
        val cards = results.models!!.map { it as ContentSeriesModel }
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), cards.map { it.seriesModel.title })

        cards[1].onItemClicked()
        idleUntil { events.isNotEmpty() }
        // single() requires exactly one event, and the casts fail the test if that event is not a
        // plain navigable row action.
        val open = (events.single() as ScreenEvent.ItemContentEvent).event as RowAction.NavigableRowAction.Plain
        assertEquals(NavigationCommand.NavigateDetailFragment(seriesId = cards[1].seriesModel.id), open.navigateEvent)
    }
}
