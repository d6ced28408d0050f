package nl.norvovo.tv.presentation.ui.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.SearchBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.explore.state.ContentSeriesModel
import app.explore.state.FilteredSearchUiState
import app.explore.state.SearchResultsUiState
import app.navigation.NavigationCommand
import app.profile.Profile
import app.profile.ProfileType
import app.res.MainDirections
import app.search.SearchComposeFragment
import app.search.searchViewModel
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import component.ComponentHolder
import java.time.Duration
import java.util.Date
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardDestinations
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
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import ui.start.NavigationViewModel

/**
 * T16: the dashboard's search button opens the search destination; for an adult profile, whose
 * search_results_v2 flag the stand-in serves on, it shows the v2 search, which finds the stand-in's
 * series for a term typed in its search bar; choosing one asks for that series' page.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRedirectFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun theV2SearchShowsTheStandInsSeriesForATypedTerm() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        val client = OkHttpClient()
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to "p1")
        val expiry = Date(System.currentTimeMillis() + 3_600_000)
        app.authCache().store(AuthProfile(null, AuthUserGrant(expiry, account["access_token"].asString, account["refresh_token"].asString),
            Profile("p1", "a1", "Kijker", ProfileType.ADULT, "#E64A19", "", ""), AuthProfileGrant(expiry, profile["access_token"].asString)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))
        val opened = mutableListOf<NavigationCommand?>()
        ViewModelProvider(activity)[NavigationViewModel::class.java].secondaryEvents.observeForever { opened += it }

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        navController.navigate(MainDirections.openDefaultScreen())
        navController.navigate(DashboardDestinations.secondTab)
        assertEquals(R.id.searchRedirectFragment, navController.currentDestination?.id)

        val screen = SearchRedirectFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun search() = screen.childFragmentManager.fragments.filterIsInstance<SearchComposeFragment>().singleOrNull()
        idleUntil { search()?.view != null }

        search()!!.requireView().findViewById<SearchBar>(R.id.search_bar)!!.setSearchQuery("drama")
        val viewModel = ComponentHolder.searchViewModel(activity)
        fun results() = ((viewModel.uiState.value as? FilteredSearchUiState)?.searchResultsUiState as? SearchResultsUiState.Success)?.models
        idleUntil { results() != null }
        val cards = results()!!.map { it as ContentSeriesModel }
        assertEquals(listOf("Het Polderhuis", "Stadsdetectives"), cards.map { it.seriesModel.title })

        cards[1].onItemClicked()
        idleUntil { opened.isNotEmpty() }
        assertEquals(NavigationCommand.NavigateDetailFragment(seriesId = cards[1].seriesModel.id), opened.single())
    }

    /** Runs the main looper (its clock too: the search waits half a second after typing) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
    }
}
