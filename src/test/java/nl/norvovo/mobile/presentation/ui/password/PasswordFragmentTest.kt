package nl.norvovo.mobile.presentation.ui.password

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.App
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Reset a forgotten password (job M4): the password screen sends the reset request for the typed
 * address to the server stand-in and returns; a malformed address is refused on the spot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PasswordFragmentTest : MobileScreenTest() {
    private lateinit var activity: InjectActivity
    private lateinit var navController: NavController

    @Before
    fun openPasswordScreen() {
        val controller = Robolectric.buildActivity(InjectActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        navController.navigate(R.id.passwordFragment)
        settle { activity.findViewById<View>(R.id.submit) != null }
    }

    @Test
    fun sendsTheResetMailAndReturns() {
        activity.requireViewById<EditText>(R.id.email).setText("kijker@example.com")
        activity.requireViewById<View>(R.id.submit).performClick()

        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        assertEquals(R.id.welcomeFragment, navController.currentDestination?.id)
        assertEquals(listOf("kijker@example.com"), server.passwordResetMails)
    }

    @Test
    fun refusesAMalformedAddress() {
        activity.requireViewById<EditText>(R.id.email).setText("kijker")
        activity.requireViewById<View>(R.id.submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.email_alert).visibility)
        assertEquals(R.id.passwordFragment, navController.currentDestination?.id)
        assertTrue(server.passwordResetMails.isEmpty())
    }
}
