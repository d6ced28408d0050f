package nl.norvovo.tv.presentation.ui.search

import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchEditText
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
import app.series.SeriesModel
import auth2.AuthProfile
import auth2.AuthProfileGrant
import auth2.AuthUserGrant
import com.google.gson.JsonParser
import component.ComponentHolder
import java.util.Date
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.InjectActivity
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardDestinations
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardFragment
import nl.norvovo.tv.presentation.ui.dashboard.view.DashboardTitleView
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
import testsupport.currentScreen
import testsupport.launchTv
import testsupport.signInAsProfile
import ui.binding.SearchOrbBinding
import ui.start.NavigationViewModel
import testsupport.idleUntil

/**
 * The dashboard's search button opens the search destination; for an adult profile, whose
 * search_results_v2 flag the stand-in serves on, it shows the v2 search, which finds the stand-in's
 * series for a term typed in its search bar; choosing one asks for that series' page. A child profile
 * gets the v1 search, whose rows show the stand-in's series.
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

    /** The search destination as the dashboard's search button opens it, for a signed-in profile of [type]. */
    private fun openSearch(type: ProfileType): Triple<FragmentActivity, SearchRedirectFragment, MutableList<NavigationCommand?>> {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        val client = OkHttpClient()
        fun post(vararg form: Pair<String, String>) = JsonParser.parseString(client.newCall(Request.Builder().url("$url/connect/token")
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().body!!.string()).asJsonObject
        val account = post("grant_type" to "password", "username" to "kijker@example.com", "password" to "geheim123")
        val profile = post("grant_type" to "profile", "token" to account["access_token"].asString, "profile_id" to "p1")
        val expiry = Date(System.currentTimeMillis() + 3_600_000)
        app.authCache().store(AuthProfile(null, AuthUserGrant(expiry, account["access_token"].asString, account["refresh_token"].asString),
            Profile("p1", "a1", "Kijker", type, "#E64A19", "", ""), AuthProfileGrant(expiry, profile["access_token"].asString)))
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
        return Triple(activity, screen, opened)
    }

    @Test
    fun theV2SearchShowsTheStandInsSeriesForATypedTerm() {
        val (activity, screen, opened) = openSearch(ProfileType.ADULT)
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

    @Test
    fun aChildProfileGetsTheV1SearchWithTheStandInsRows() {
        val (activity, screen) = openSearch(ProfileType.CHILD_YOUNG)
        fun search() = screen.childFragmentManager.fragments.filterIsInstance<tv.search.SearchFragment>().singleOrNull()
        idleUntil { search()?.view != null }

        activity.findViewById<SearchEditText>(androidx.leanback.R.id.lb_search_text_editor)!!.setText("polderhuis")
        val rows = search()!!.resultsAdapter as ArrayObjectAdapter
        idleUntil { rows.size() > 0 }
        val series = (rows.get(0) as ListRow).adapter
        assertEquals(listOf("Het Polderhuis"), (0 until series.size()).map { (series.get(it) as SeriesModel).title })
    }

    /** Opens the search by the dashboard's search button, signed in as a profile of [type]. */
    private fun searchFromTheDashboard(type: ProfileType): InjectActivity {
        // The stand-in's p1 is the adult profile, p2 the child's.
        signInAsProfile((RuntimeEnvironment.getApplication() as App).appComponent, url, if (type == ProfileType.ADULT) "p1" else "p2", type)
        server.whatsNew.clear()
        val activity = launchTv(RuntimeEnvironment.getApplication())
        idleUntil { activity.currentScreen() is DashboardFragment }
        SearchOrbBinding.bind((activity.currentScreen() as DashboardFragment).titleView as DashboardTitleView).searchOrb.performClick()
        idleUntil { activity.currentScreen() is SearchRedirectFragment }
        return activity
    }

    /** A child's search (v1) from the dashboard shows a series hit with its number of episodes. */
    @Test
    fun aChildsSearchShowsASeriesWithItsEpisodeCount() {
        val activity = searchFromTheDashboard(ProfileType.CHILD_MEDIUM)
        fun search() = (activity.currentScreen() as SearchRedirectFragment).childFragmentManager.fragments.filterIsInstance<tv.search.SearchFragment>().singleOrNull()
        idleUntil { search()?.view != null }

        activity.findViewById<SearchEditText>(androidx.leanback.R.id.lb_search_text_editor)!!.setText("polderhuis")
        val rows = search()!!.resultsAdapter as ArrayObjectAdapter
        idleUntil { rows.size() > 0 }
        val hit = (rows.get(0) as ListRow).adapter.get(0) as SeriesModel
        val episodes = server.series.single { it.title == "Het Polderhuis" }.seasons.sumOf { it.videos.size }
        assertEquals(activity.resources.getQuantityString(R.plurals.searchEpisodeCount, episodes, episodes), hit.episodeCountText)
    }

    /** The search opened by the dashboard's search button suggests series for a typed part: the chip draws it between the text before and the rest. */
    @Test
    fun aSuggestionHoldsTheTypedPartBetweenTheTextBeforeAndTheRest() {
        val activity = searchFromTheDashboard(ProfileType.ADULT)
        fun search() = (activity.currentScreen() as? SearchRedirectFragment)?.childFragmentManager?.fragments?.filterIsInstance<SearchComposeFragment>()?.singleOrNull()
        idleUntil { search()?.view != null }

        search()!!.requireView().findViewById<SearchBar>(R.id.search_bar)!!.setSearchQuery("sta")
        val viewModel = ComponentHolder.searchViewModel(activity)
        fun suggestions() = (viewModel.uiState.value as? FilteredSearchUiState)?.searchSuggestions
        idleUntil { !suggestions().isNullOrEmpty() }

        val chip = suggestions()!!.single() as search2.SuggestionModel
        assertEquals("Stadsdetectives", chip.completeSearch)
        // The chip draws contentBefore, then contentAfter emphasised, then match.
        assertEquals(listOf("", "Sta", "dsdetectives"), listOf(chip.contentBefore, chip.contentAfter, chip.match))
    }

}
