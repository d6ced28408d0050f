package baseui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.MobileTestRunner
import testsupport.signInAsProfile

/**
 * Issue 9: the main tabs at the bottom of the mobile program reach the profile tab from the home (and so its
 * settings); the bar stands only on the tabs' screens, not on the settings, and each tab's screen ends above it.
 */
@RunWith(MobileTestRunner::class)
class MobileTabsTest : MobileScreenTest() {
    @Test
    fun theProfileTabOpensFromTheHomeAndItsSettingsRowOpensTheSettings() {
        val app = RuntimeEnvironment.getApplication() as App
        signInAsProfile(app.appComponent(), url, "p1")
        app.getSharedPreferences("mobile_start", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val (activity, navController) = launch()
        val tabs = { activity.window.decorView.findViewById<View>(R.id.profileFragment)?.parent?.parent as? BottomNavigationView }
        // Signed in and past the tour, the splash goes on to profile select; the profile chosen there goes on to the home.
        val profiles = { activity.findViewById<RecyclerView>(R.id.epoxy_recycler_view) }
        settle { navController.currentDestination?.id == R.id.profileSelectFragment && (profiles()?.adapter?.itemCount ?: 0) > 0 }
        profiles()!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        settle { navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(View.VISIBLE, tabs()?.visibility)

        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { navController.currentDestination?.id == R.id.profileFragment && activity.findViewById<View>(R.id.menu_item_settings) != null }
        assertEquals(R.id.profileFragment, tabs()?.selectedItemId)

        activity.requireViewById<View>(R.id.menu_item_settings).performClick()
        settle { navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, navController.currentDestination?.id)
        assertEquals(View.GONE, tabs()?.visibility)
    }

    @Test
    fun theHomesErrorShowsAboveTheBar() {
        val (activity, navController) = launchHome()
        val tabs = activity.requireViewById<View>(R.id.profileFragment).parent.parent as BottomNavigationView
        // Without a connection, the home opened again from the bar loads no page and shows its error with Retry.
        server.stop()
        activity.requireViewById<View>(R.id.profileFragment).performClick()
        settle { navController.currentDestination?.id == R.id.profileFragment }
        activity.requireViewById<View>(R.id.homeFragment).performClick()
        val error = { activity.findViewById<View>(R.id.notification_view) }
        settle { navController.currentDestination?.id == R.id.homeFragment && error()?.isShown == true && error()!!.height > 0 && !activity.window.decorView.isLayoutRequested }
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue("${top(error()!!) + error()!!.height} > ${top(tabs)}", top(error()!!) + error()!!.height <= top(tabs))
    }
}
