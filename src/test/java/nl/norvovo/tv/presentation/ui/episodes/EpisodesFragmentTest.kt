package nl.norvovo.tv.presentation.ui.episodes

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.auth4.AuthChain
import app.model.VideoModel
import app.navigation.NavigationCommand
import app.res.MainDirections
import auth2.AuthCustomerGrant
import auth2.Credentials
import component.ComponentHolder
import kotlinx.coroutines.runBlocking
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import server.NorvovoServer
import testsupport.idleUntil
import ui.start.NavigationViewModel

/**
 * The series' episodes screen opened through the TV graph's episodes action, on the TV graph as App
 * builds it: one header per season of the stand-in's series, a season's episodes, and choosing an episode
 * asks for its detail.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodesFragmentTest {
    private val server = NorvovoServer()
    private val url = server.start().also { System.setProperty("norvovo.api", it) }
    private val auth = AuthChain("episodes-fragment-test")

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun oneHeaderPerSeasonAndAChosenEpisodeOpensItsDetail() {
        val grant = runBlocking { (auth.login.login(Credentials("kijker@example.com", "geheim123")) as Result.Success).value }
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        app.authCache().store(AuthCustomerGrant(null, grant))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))
        val opened = mutableListOf<NavigationCommand?>()
        ViewModelProvider(activity)[NavigationViewModel::class.java].secondaryEvents.observeForever { opened += it }

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        val directions = MainDirections.episodesAction("s1", null, null, false)
        navController.navigate(directions)
        assertEquals(R.id.episodesFragment, navController.currentDestination?.id)

        val screen = EpisodesFragment().apply { arguments = directions.arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun rows() = screen.childFragmentManager.fragments.filterIsInstance<EpisodeRowsFragment>().singleOrNull()
        idleUntil { (rows()?.adapter?.size() ?: 0) > 0 }
        val headers = (0 until rows()!!.adapter.size()).map { (rows()!!.adapter.get(it) as PageRow).headerItem.name }
        assertEquals(listOf("Seizoen 1", "Seizoen 2", "Seizoen 3"), headers)

        fun episodes() = rows()!!.childFragmentManager.fragments.filterIsInstance<EpisodesFragment2>().firstOrNull()
        fun shown() = (episodes()?.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>()?.filterIsInstance<VideoModel>().orEmpty()
        idleUntil { shown().isNotEmpty() }
        assertEquals("s1-season1-e1", shown().first().id)

        val firstTile = episodes()!!.requireView().findViewById<VerticalGridView>(androidx.leanback.R.id.browse_grid)!!.let { list ->
            list.measure(1920, 1080); list.layout(0, 0, 1920, 1080); list.getChildAt(0)
        }
        firstTile.performClick()
        idleUntil { opened.isNotEmpty() }

        assertEquals("s1-season1-e1", (opened.single() as NavigationCommand.NavigateDetailFragment).playConfig?.contentId)
    }

}
