package nl.norvovo.tv.presentation.ui.detail

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.overview.model.DetailModel
import app.res.MainDirections
import component.ComponentHolder
import nl.norvovo.tv.app.application.App
import nl.norvovo.tv.app.di.tv.TvComponents
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.signInAsProfile

/**
 * T18: a series' detail opened through the TV graph's detail action, on the TV graph as App builds it: the
 * overview shows the stand-in's series with its actions, and "track series" tracks it at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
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
    fun aSeriesShowsItsTitleAndActionsAndTrackingItReachesTheStandIn() {
        val app = (RuntimeEnvironment.getApplication() as App).appComponent
        signInAsProfile(app, url, "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback)
        ComponentHolder.initialize(TvComponents.createFactory().create(app, activity))

        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        val directions = MainDirections.detailAction(null, "s1", null)
        navController.navigate(directions)
        assertEquals(R.id.detailFragment, navController.currentDestination?.id)

        val screen = DetailFragment().apply { arguments = directions.arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        fun overview() = screen.childFragmentManager.fragments.filterIsInstance<DetailOverviewFragment>().single()
        fun row() = (overview().adapter as ArrayObjectAdapter).let { if (it.size() == 0) null else it.get(0) as DetailsOverviewRow }
        fun actions() = row()?.actionsAdapter?.let { a -> (0 until a.size()).map { a.get(it) } }.orEmpty()
        idleUntil { actions().isNotEmpty() }

        assertEquals("Het Polderhuis", (row()!!.item as DetailModel.SeriesDetailModel).title)
        assertTrue(actions().contains(DetailButtonState.TrackSeriesState(true)))

        overview().onItemViewClickedListener.onItemClicked(null, DetailButtonState.TrackSeriesState(true), null, null)
        idleUntil { actions().contains(DetailButtonState.UnTrackSeriesState(true)) }
        assertTrue(actions().contains(DetailButtonState.UnTrackSeriesState(true)))
    }

    /** Runs the main looper until [done] holds: the stand-in answers on OkHttp's threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
