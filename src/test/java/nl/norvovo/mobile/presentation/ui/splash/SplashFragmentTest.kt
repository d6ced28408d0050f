/*
 * Checks the start path: with a refresh token saved, the launcher activity goes from the splash to
 * the tour, and the tour's next button moves its pager. The server is started when the test class
 * is built, and its returned address goes into the norvovo.api property before any activity
 * exists. The @After method stops the server and clears that property.
 */
package nl.norvovo.mobile.presentation.ui.splash

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.idleUntil

/**
 * Mobile start: the launcher activity opens the splash, which loads the app
 * configuration from the server stand-in and, for a signed-in user who has not seen the tour yet,
 * goes on to the onboarding tour.
 */
@RunWith(MobileTestRunner::class)
class SplashFragmentTest {
    private val server = NorvovoServer()

    init {
        // Starting the server in init means the property is set before the test method launches
        // the activity.
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun signedInStartGoesFromTheSplashToTheTourAndItsNextButton() {
        val app = RuntimeEnvironment.getApplication() as App
        // Saving a refresh token before launch makes the start take the signed-in path.
        runBlocking { app.appComponent().preferencesRepository().saveRefreshToken("refresh-token") }
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController

        idleUntil { navController.currentDestination?.id == R.id.tourFragment }
        assertEquals(R.id.tourFragment, navController.currentDestination?.id)

        // Waits for the tour's pager adapter to have three pages.
        idleUntil { activity.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.itemCount == 3 }
        val pager = activity.requireViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter?.itemCount)
        activity.requireViewById<android.view.View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After one click on next, the pager moves from page 0 to page 1.
        assertEquals(1, pager.currentItem)
    }
}
