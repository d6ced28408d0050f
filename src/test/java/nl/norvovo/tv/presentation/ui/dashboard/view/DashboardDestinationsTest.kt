/*
 * Loads the tv_main navigation graph into a bare NavHostController and checks that
 * DashboardDestinations.secondTab, navigated from the default screen, lands on the search redirect
 * destination.
 */
package nl.norvovo.tv.presentation.ui.dashboard.view

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.res.MainDirections
import nl.norvovo.tv.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dashboard's search button (DashboardDestinations.secondTab) opens the search screen. */
@RunWith(RobolectricTestRunner::class)
class DashboardDestinationsTest {

    /**
     * Only makes plain destinations of its kind, so the graph's fragment and dialog entries can be
     * resolved without a fragment manager or an activity.
     */
    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun theSearchButtonOpensSearch() {
        val navController = NavHostController(RuntimeEnvironment.getApplication())
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        // Reaches the default screen first, so secondTab is navigated from there.
        navController.navigate(MainDirections.openDefaultScreen())

        navController.navigate(DashboardDestinations.secondTab)

        assertEquals(R.id.searchRedirectFragment, navController.currentDestination?.id)
    }
}
