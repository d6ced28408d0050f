/*
 * Inflates the tv_main navigation graph with placeholder navigators and follows the three
 * MainDirections actions, checking where each one lands and that nothing is left beneath the
 * dashboard or the returned splash screen.
 */
package app.res

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The TV navigation graph takes the start flow's directions (MainDirections). */
@RunWith(RobolectricTestRunner::class)
class TvNavigationGraphTest {

    /** Keeps screens on the back stack without building their fragments. */
    private class ScreenNavigator(private val kind: String) : Navigator<NavDestination>() {
        /**
         * Every destination is created under this navigator's own name, so destinations carry no
         * fragment or dialog class.
         */
        override fun createDestination() = NavDestination(kind)
    }

    @Test
    fun theDashboardReplacesTheStartScreenAndLogOutGoesBackToIt() {
        val navController = NavHostController(RuntimeEnvironment.getApplication())
        // Both navigator names are registered before setGraph, since inflating a destination whose
        // navigator is not registered throws.
        navController.navigatorProvider.addNavigator("fragment", ScreenNavigator("fragment"))
        navController.navigatorProvider.addNavigator("dialog", ScreenNavigator("dialog"))
        navController.setGraph(R.xml.tv_main)
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)

        navController.navigate(MainDirections.openSecondaryScreen())
        assertEquals(R.id.linkFragment, navController.currentDestination?.id)

        navController.navigate(MainDirections.openDefaultScreen())
        assertEquals(R.id.dashboardFragment, navController.currentDestination?.id)
        // false means popping the dashboard left no destination, so the action had already cleared
        // the splash and link screens off the back stack.
        assertEquals(false, navController.popBackStack())

        navController.navigate(MainDirections.openTertiaryScreen())
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)
        assertEquals(false, navController.popBackStack())
    }
}
