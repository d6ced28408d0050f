/*
 * Starts the program on its dashboard and clicks the one SearchOrbView in the window. It then
 * waits until the current screen is a SearchRedirectFragment, which must by then hold at least one
 * child fragment.
 */
package nl.norvovo.tv.presentation.ui.dashboard.view

import androidx.leanback.widget.SearchOrbView
import nl.norvovo.tv.app.di.tv.TvProgramTest
import nl.norvovo.tv.presentation.ui.search.SearchRedirectFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard of the program started from its launcher: its title's search orb opens the search. */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest : TvProgramTest() {
    @Test
    fun theSearchOrbOpensTheSearch() {
        val activity = startOnTheDashboard()

        // single() fails the test if the window has no search orb or has more than one.
        views(activity.window.decorView).filterIsInstance<SearchOrbView>().single().performClick()
        idleUntil { activity.currentScreen() is SearchRedirectFragment }

        assertTrue(activity.currentScreen().toString(), activity.currentScreen() is SearchRedirectFragment)
        assertTrue(activity.currentScreen()!!.childFragmentManager.fragments.isNotEmpty())
    }
}
