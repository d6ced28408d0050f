/*
 * Signs in at the test server and walks from welcome to profile select, then to home with the
 * first profile. It taps the first channel's tile in the first strip and checks the broadcaster
 * page: its section titles, its series strip and its cast button. Each step waits with settle
 * until the expected destination is current and the recycler's laid-out rows contain what the next
 * step reads.
 */
package nl.norvovo.mobile.presentation.ui.home

import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import fi.SectionModel
import ji.CarouselModel
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.MobileTestRunner

/**
 * Broadcaster home: a broadcaster tapped in the home's broadcasters strip opens its page
 * from the stand-in: its name as the header, its strip, then its channel's row of series and its airings (Gemist);
 * with no cast device it shows no cast button.
 */
@RunWith(MobileTestRunner::class)
class ContentProvidersHomeFragmentTest : MobileScreenTest() {

    /**
     * Robolectric lays nothing out on its own, so this measures and lays out the list at exactly
     * 1080 by 20000 px. That is tall enough for every row to be bound as a child. It returns an
     * empty list before the recycler exists, so settle predicates can call it early.
     */
    private fun shown(activity: InjectActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theBroadcasterHomeShowsItsPageHeaderAndRows() {
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 1920 layout creates the tiles,
        // so child 0, the first profile, exists to be clicked.
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment && shown(activity).any { it is CarouselModel } }

        val channel = server.channels[0]
        val strip = shown(activity).filterIsInstance<CarouselModel>().first()
        (0 until strip.childCount).map { strip.getChildAt(it) as TextView }.single { it.text == channel.title }.performClick()
        settle { onProviderHome(navController) && shown(activity).any { it is CarouselModel } }

        // The titles are compared as a whole ordered list, so a missing, extra or moved section
        // fails the test.
        assertEquals(listOf(channel.title, "Zenders", channel.title, "Gemist", "Genres"), shown(activity).filterIsInstance<SectionModel>().map { it.text.toString() })
        val row = shown(activity).filterIsInstance<CarouselModel>()[1]
        // Carousel index 1 is the channel's series row. Each tile's text is cut at its first line
        // break, so only the title line is compared with the server's series titles.
        assertEquals(channel.series.map { it.title }, (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString().substringBefore('\n') })
        assertFalse(activity.requireViewById<View>(R.id.cast_button).isShown)
    }

    private fun onProviderHome(navController: NavController) = navController.currentDestination?.id == R.id.contentProvidersHomeFragment
}
