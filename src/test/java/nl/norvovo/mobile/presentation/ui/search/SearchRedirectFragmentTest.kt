/*
 * Checks the search destination reached from the home's search button. openSearchAs picks a
 * profile by list position: position 1 leads to the first search, with its field and result lists,
 * and position 0 leads to SearchV2Fragment. The tests type into the search field and compare the
 * result counts with counts worked out from the server's own channels and series. The cast test
 * sets a system property before launch, and the @After method clears it. The paging test scrolls
 * until a second page arrives. The error test stops the server before typing.
 */
package nl.norvovo.mobile.presentation.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import chromecast.StandInCastDevice
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import search.SearchViewModel
import searchv2.SearchV2Fragment
import testsupport.MobileTestRunner
import testsupport.views

/**
 * Search: the home's search button opens the search destination, whose redirect picks the
 * screen by profile and flag (a kids profile: the first search; an adult with the stand-in's
 * search-results-v2 flag on: the second). A query shows the stand-in's series and videos; a series
 * found opens its page. The second search's cast button shows only with a cast device, 16 dp in, and
 * its chooser lists the device.
 */
@RunWith(MobileTestRunner::class)
class SearchRedirectFragmentTest : MobileScreenTest() {
    @After
    fun removeCastDevice() {
        // Clears the cast device property after every test, so later tests start without a device.
        System.clearProperty(StandInCastDevice.PROPERTY)
    }

    /** Signs in, starts the program, chooses the profile at [index] and presses the home's search button. */
    private fun openSearchAs(index: Int): Pair<InjectActivity, NavController> {
        // Signs in against the test server's url before launch, so the app starts signed in.
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        // The list is measured with unspecified specs and laid out at 1080x1920 by hand, so that
        // it has child views for getChildAt(index).
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(index).performClick()
        val button = { activity.findViewById<View>(R.id.search_button) }
        // Waits for both the home destination and a visible search button before clicking it.
        settle { navController.currentDestination?.id == R.id.homeFragment && button()?.isVisible == true }
        button()!!.performClick()
        return activity to navController
    }

    /** The screen the search destination's redirect shows. */
    private fun screen(activity: InjectActivity) = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
        ?.firstOrNull()?.childFragmentManager?.findFragmentById(R.id.search_container)

    @Test
    fun aKidsProfileGetsTheFirstSearchWhichShowsTheSeriesAndVideosFound() {
        val (activity, navController) = openSearchAs(1)
        val field = { activity.findViewById<EditText>(R.id.search) }
        // The redirect is the destination itself, so the id stays searchRedirectFragment while the
        // inner screen is shown.
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && field() != null }
        assertEquals(R.id.searchRedirectFragment, navController.currentDestination?.id)

        // No submit action follows: the test expects typing alone to start the search.
        field()!!.setText("polderhuis")
        val series = { activity.findViewById<RecyclerView>(R.id.series_list)?.adapter?.itemCount ?: 0 }
        val videos = { activity.findViewById<RecyclerView>(R.id.video_list)?.adapter?.itemCount ?: 0 }
        settle { series() > 0 && videos() > 0 }

        val all = server.channels.flatMap { it.series }
        // Series match on the title plus all genres, lowercased. A series whose genre contains the
        // term counts even when its title does not.
        val seriesFound = all.filter { "polderhuis" in (it.title + " " + it.genres.joinToString(" ")).lowercase() }
        // Videos match on their own title only, across every season of every channel's series.
        val videosFound = all.flatMap { s -> s.seasons.flatMap { it.videos } }.filter { "polderhuis" in it.title.lowercase() }
        assertEquals(seriesFound.size, series())
        // Videos are capped at 20, the size of the first page (the paging test sees 20 and then
        // 40).
        assertEquals(minOf(videosFound.size, 20), videos())
        assertEquals(true, activity.requireViewById<View>(R.id.content).isVisible)

        // A series found opens its page.
        activity.requireViewById<RecyclerView>(R.id.series_list).apply { measure(0, 0); layout(0, 0, 1080, 600) }.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.seriesDetailFragment }
        assertEquals(R.id.seriesDetailFragment, navController.currentDestination?.id)
    }

    @Test
    fun anAdultProfileWithTheFlagOnGetsTheSecondSearch() {
        val (activity, navController) = openSearchAs(0)
        val screen = { screen(activity) }
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && screen() != null }
        // screen() goes from the primary navigation fragment to its first child, then to the
        // fragment in search_container.
        assertTrue(screen() is SearchV2Fragment)
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse("no cast device, no cast button", activity.requireViewById<View>(R.id.cast_button).isShown)

        activity.requireViewById<EditText>(R.id.search).setText("polderhuis")
        val series = { activity.findViewById<RecyclerView>(R.id.series_list)?.adapter?.itemCount ?: 0 }
        settle { series() > 0 }
        val seriesFound = server.channels.flatMap { it.series }.filter { "polderhuis" in (it.title + " " + it.genres.joinToString(" ")).lowercase() }
        // The second search is only checked for its series count, using the same title-plus-genres
        // matching.
        assertEquals(seriesFound.size, series())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    fun withACastDeviceTheSecondSearchShowsTheCastButtonWhoseChooserListsIt() {
        // The media router is kept in a static field that Robolectric does not reset: the test starts a new one.
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
        // The device name is set before openSearchAs launches the app, so the device exists when
        // the screen starts.
        System.setProperty(StandInCastDevice.PROPERTY, "Woonkamer")
        val (activity, navController) = openSearchAs(0)
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && screen(activity) is SearchV2Fragment }
        val metrics = activity.resources.displayMetrics
        val cast = activity.requireViewById<ViewGroup>(R.id.cast_button)
        assertTrue("the cast button shows", cast.getChildAt(0).isShown)
        // Converts 16 dp to pixels with the configured density. For example, at density 2 the
        // inset is 32 px.
        val inset = (16 * metrics.density).toInt()
        val at = IntArray(2).also { cast.getLocationInWindow(it) }
        // at[0] + width is the button's right edge, so this requires it to end exactly 16 dp from
        // the window's right edge.
        assertEquals(metrics.widthPixels - inset, at[0] + cast.width)
        assertTrue("16 dp or more from the top", at[1] >= inset)

        // Clicks the container's first child, which is the view checked as shown above.
        cast.getChildAt(0).performClick()
        // Looks through the dialog fragments shown, walks each one's window views and returns the
        // adapter of the first ListView found, or null while no chooser is open.
        val devices = {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .firstNotNullOfOrNull { it.dialog?.window?.decorView?.let(::views)?.filterIsInstance<ListView>()?.firstOrNull() }?.adapter
        }
        settle { (devices()?.count ?: 0) > 0 }
        // The first route in the chooser must carry the device name set at the start of this test.
        assertEquals("Woonkamer", (devices()!!.getItem(0) as MediaRouter.RouteInfo).name)
    }

    @Test
    fun scrolledToItsEndTheFirstSearchAddsTheNextPageOfVideos() {
        val (activity, navController) = openSearchAs(1)
        val field = { activity.findViewById<EditText>(R.id.search) }
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && field() != null }
        field()!!.setText("aflevering")
        val videos = { activity.findViewById<RecyclerView>(R.id.video_list)?.adapter?.itemCount ?: 0 }
        settle { videos() > 0 }
        // The first page holds 20 videos.
        assertEquals(20, videos())

        val root = activity.window.decorView
        val content = activity.requireViewById<NestedScrollView>(R.id.content)
        // Scrolled down to the end, and again as a viewer does until the next page comes.
        settle {
            // The also block measures and scrolls, then returns false, so settle runs it again
            // until more than 20 videos are loaded. Scrolling to 0 first makes each round a new
            // scroll to the end. The root is measured at an exact 1080x1920, which gives the
            // scroll view a bounded height.
            videos() > 20 || false.also {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
                content.scrollTo(0, 0)
                content.scrollTo(0, 100000)
            }
        }
        // The expected list is every video of server.series, capped at two pages of 20.
        val all = server.series.flatMap { s -> s.seasons.flatMap { it.videos } }
        assertEquals(minOf(all.size, 40), videos())
        // The next page starts after the first: no video twice, in the service's order.
        val shown = ViewModelProvider(screen(activity)!!)[SearchViewModel::class.java].moreVideos().value!!.map { it.id }
        // The ids must equal the first 40 in the server's order, so a repeated or reordered video
        // fails the check.
        assertEquals(all.take(40).map { it.id }, shown)
    }

    @Test
    fun aSearchThatFailsShowsTheErrorWithItsRetry() {
        val (activity, navController) = openSearchAs(1)
        val field = { activity.findViewById<EditText>(R.id.search) }
        settle { navController.currentDestination?.id == R.id.searchRedirectFragment && field() != null }
        // Stopping the server before typing makes the search request fail.
        server.stop()
        field()!!.setText("polderhuis")
        val error = { activity.requireViewById<View>(R.id.error_view) }
        settle { error().isVisible }

        assertTrue(error().isVisible)
        assertEquals(false, activity.requireViewById<View>(R.id.content).isVisible)
        val retry = activity.requireViewById<View>(R.id.notification_action)
        // The retry action must be visible and have a click listener.
        assertTrue(retry.isVisible && retry.hasOnClickListeners())
    }
}
