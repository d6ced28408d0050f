package nl.norvovo.mobile.presentation.ui.password

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.app.di.mobile.InjectActivity
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Reset a forgotten password: opened from the login's "forgot password?" link, the password
 * screen sends the reset request for the typed address to the server stand-in and returns to the
 * login; a malformed address is refused on the spot, with the alert's words. Each control shows in a
 * place of its own.
 */
@RunWith(MobileTestRunner::class)
class PasswordFragmentTest : MobileScreenTest() {
    private lateinit var activity: InjectActivity
    private lateinit var navController: NavController

    /**
     * Runs before each test. The settle after every tap waits for the navigation to land before
     * the next view is looked up, because requireViewById throws when the view is not on the
     * screen yet.
     */
    @Before
    fun openPasswordScreen() {
        launch().let { (a, n) -> activity = a; navController = n }
        settle { navController.currentDestination?.id == R.id.welcomeFragment }
        activity.requireViewById<View>(R.id.sign_up_button).performClick()
        settle { navController.currentDestination?.id == R.id.loginFragment }
        activity.requireViewById<View>(R.id.forgot_password_button).performClick()
        settle { activity.findViewById<View>(R.id.submit) != null }
    }

    @Test
    fun sendsTheResetMailAndReturns() {
        activity.requireViewById<EditText>(R.id.email).setText("kijker@example.com")
        activity.requireViewById<View>(R.id.submit).performClick()

        settle { navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
        assertEquals(listOf("kijker@example.com"), server.passwordResetMails)
    }

    @Test
    fun eachControlShowsInAPlaceOfItsOwn() {
        val root = activity.window.decorView
        // Measures and lays out the decor view at exactly 1080 by 1920, so each control gets a
        // real size and a window position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val places = listOf(R.id.back, R.id.help, R.id.email, R.id.submit).map { id ->
            val view = activity.requireViewById<View>(id)
            IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        }
        assertTrue(places.toString(), places.none { it.isEmpty })
        // Checks every pair once: four controls give six comparisons, and the message names both
        // rectangles that overlap.
        places.forEachIndexed { i, place -> places.drop(i + 1).forEach { assertFalse("$place and $it", Rect.intersects(place, it)) } }
    }

    @Test
    fun refusesAMalformedAddress() {
        assertEquals("no address was sent yet", View.GONE, activity.requireViewById<View>(R.id.email_alert).visibility)
        activity.requireViewById<EditText>(R.id.email).setText("kijker")
        activity.requireViewById<View>(R.id.submit).performClick()
        // Runs what the click posted to the main looper, so the alert's visibility is read after
        // validation.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.email_alert).visibility)
        assertEquals("Enter a valid e-mail address", activity.requireViewById<TextView>(R.id.email_alert).text.toString())
        assertEquals("Send reset e-mail", activity.requireViewById<TextView>(R.id.submit).text.toString())
        assertEquals(R.id.passwordFragment, navController.currentDestination?.id)
        assertTrue(server.passwordResetMails.isEmpty())
    }
}
