package nl.norvovo.mobile.presentation.ui.profile.profiles.select

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.application.signInAtStandIn
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.MobileTestRunner

/**
 * Profile select on a tablet: signed in to the server stand-in, on a tablet
 * welcome's continue opens the tablet profile select, which lists the account's profiles in a row;
 * choosing one selects it; one removed at the service meanwhile fails with the continue error, whose retry lists the
 * rest.
 */
@RunWith(MobileTestRunner::class)
@Config(qualifiers = "sw800dp")
class ProfileSelectTabletFragmentTest : MobileScreenTest() {
    @Test
    fun listsTheAccountsProfilesAndChoosingOneSelectsIt() {
        signInAtStandIn(url)
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent()

        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<android.view.View>(R.id.continue_button).performClick()

        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectTabletFragment && (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 2560, 1600)
        val names = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.profile_large_name)?.text?.toString() }
        assertEquals(listOf("Kijker", "Kids"), names)

        recycler.getChildAt(1).performClick()
        // The stand-in grants the selection; the screen hands the chosen profile on to the activity's navigation.
        val chosen = { navController.currentBackStackEntry?.arguments?.getString("profileId") }
        settle { chosen() != null }
        assertEquals("Kids", chosen())
    }

    @Test
    fun aProfileGoneAtTheServiceShowsTheContinueErrorAndRetryListsTheRest() {
        signInAtStandIn(url)
        val (activity, navController) = launch()
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.continue_button).performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectTabletFragment && (list()?.adapter?.itemCount ?: 0) > 1 }
        val recycler = list()!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 2560, 1600)
        val tiles = recycler.adapter!!.itemCount

        // Kids was removed on another device meanwhile: choosing it fails, and the screen offers continue or retry.
        server.profiles.removeIf { it.displayName == "Kids" }
        recycler.getChildAt(1).performClick()
        val continueError = activity.requireViewById<View>(R.id.profiles_continue_error_view)
        settle { continueError.isShown }
        continueError.requireViewById<View>(R.id.retry_button).performClick()
        settle { recycler.adapter?.itemCount == tiles - 1 }
        assertTrue("the list shows", recycler.isShown)
        assertFalse("the continue error is gone", continueError.isShown)
    }
}
