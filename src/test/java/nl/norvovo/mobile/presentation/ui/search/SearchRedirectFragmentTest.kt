package nl.norvovo.mobile.presentation.ui.search

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search (job M15): the home's search button opens the search destination, whose redirect picks the
 * screen by profile and flag; a query typed in the first search shows the stand-in's series and videos.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchRedirectFragmentTest : MobileScreenTest() {
    /** Signs in, starts the program, chooses the profile at [index] and presses the home's search button. */
    private fun openSearchAs(index: Int): Pair<InjectActivity, NavController> {
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(index).performClick()
        val button = { activity.findViewById<View>(R.id.search_button) }
        settle { navController.currentDestination?.id == R.id.homeFragment && button()?.isVisible == true }
        button()!!.performClick()
        return activity to navController
    }

    @Test
    fun aKidsProfileGetsTheFirstSearchWhichShowsTheSeriesAndVideosFound() {
        val (activity, navController) = openSearchAs(1)
        val field = { activity.findViewById<EditText>(R.id.search) }
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && field() != null }
        assertEquals(R.id.searchRedirectFragment, navController.currentDestination?.id)

        field()!!.setText("polderhuis")
        val series = { activity.findViewById<RecyclerView>(R.id.series_list)?.adapter?.itemCount ?: 0 }
        val videos = { activity.findViewById<RecyclerView>(R.id.video_list)?.adapter?.itemCount ?: 0 }
        settle { series() > 0 && videos() > 0 }

        val all = server.channels.flatMap { it.series }
        val seriesFound = all.filter { "polderhuis" in (it.title + " " + it.genres.joinToString(" ")).lowercase() }
        val videosFound = all.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { "polderhuis" in it.title.lowercase() }
        assertEquals(seriesFound.size, series())
        assertEquals(minOf(videosFound.size, 20), videos())
        assertEquals(true, activity.requireViewById<View>(R.id.content).isVisible)
    }
}
