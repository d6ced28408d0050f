/*
 * Starts the manifest's launcher activity against a fresh local NorvovoServer with nobody signed
 * in. It checks that the start ends on the welcome screen with its sign-up, continue and help
 * buttons. The server address reaches the app through the norvovo.api system property, which the
 * initializer sets before any activity exists and tearDown clears after the test.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner
import testsupport.reportScreen

/**
 * Welcome: with nobody signed in, the mobile start goes from the splash to the
 * welcome screen, whose sign-up and continue buttons are shown, and its help button with its word.
 */
@RunWith(MobileTestRunner::class)
class WelcomeFragmentTest {
    private val server = NorvovoServer()

    init {
        // Set at construction, so the property is in place before setup() starts the activity.
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun startWithNobodySignedInShowsTheWelcomeScreen() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController

        // Polls up to 1000 times. Each pass idles the main looper and sleeps 10 ms while the
        // welcome screen is not yet the destination, which gives background work about ten seconds
        // to move from the splash to the welcome screen.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (navController.currentDestination?.id == R.id.welcomeFragment) return@repeat
            Thread.sleep(10)
        }

        // Repeats the destination check after the loop, so a start that never reached the welcome
        // screen fails here.
        assertEquals(R.id.welcomeFragment, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.sign_up_button).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.continue_button).visibility)
        assertEquals(activity.getString(R.string.welcome_help), activity.requireViewById<TextView>(R.id.help_button).text.toString())
        reportScreen("welcome (WelcomeFragment)", activity.requireViewById<View>(android.R.id.content))
    }
}
