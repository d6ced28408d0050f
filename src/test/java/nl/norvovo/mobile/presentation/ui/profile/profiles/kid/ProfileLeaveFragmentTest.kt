package nl.norvovo.mobile.presentation.ui.profile.profiles.kid

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import nl.norvovo.mobile.app.application.manifestActivity
import nl.norvovo.mobile.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.NorvovoServer
import testsupport.MobileTestRunner

/**
 * Leave a kids profile: the screen, opened in the mobile activity's navigation, shows
 * the digits to type back; a wrong answer keeps the user on it.
 */
@RunWith(MobileTestRunner::class)
class ProfileLeaveFragmentTest {
    private val server = NorvovoServer()

    init {
        System.setProperty("norvovo.api", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("norvovo.api")
    }

    @Test
    fun showsTheDigitsAndAWrongAnswerStaysOnTheScreen() {
        val controller = manifestActivity()
        val activity = controller.setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment).navController
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (navController.currentDestination?.id == R.id.welcomeFragment) return@repeat
            Thread.sleep(10)
        }

        navController.navigate(R.id.profileLeaveFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val digits = activity.requireViewById<TextView>(R.id.numbers_text).text.toString()
        assertTrue(digits, digits.matches(Regex("\\d{4}")))

        val wrong = digits.map { (it - '0' + 1) % 10 }.joinToString("")
        activity.requireViewById<EditText>(R.id.user_pin_edit_text).setText(wrong)
        activity.requireViewById<android.view.View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.profileLeaveFragment, navController.currentDestination?.id)
    }
}
