/*
 * Opens the home of profile 1 and taps its lock. It reads the four digits the leave screen shows
 * and types them back, first wrongly and then correctly.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.kid

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import nl.norvovo.mobile.app.application.MobileScreenTest
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.MobileTestRunner

/**
 * Leave a kids profile: the lock on a kids profile's home opens the screen, which shows
 * the digits to type back; a wrong answer keeps the user on it, the right one goes to profile select.
 */
@RunWith(MobileTestRunner::class)
class ProfileLeaveFragmentTest : MobileScreenTest() {
    @Test
    fun showsTheDigitsAndOnlyTheRightAnswerLeaves() {
        val (activity, navController) = launchHome(profile = 1)
        val lock = { activity.findViewById<View>(R.id.lock_button) }
        settle { lock()?.isVisible == true }
        lock()!!.performClick()
        val shown = { activity.findViewById<TextView>(R.id.numbers_text)?.text?.toString().orEmpty() }
        settle { navController.currentDestination?.id == R.id.profileLeaveFragment && shown().isNotEmpty() }
        val digits = shown()
        // The digits double as the failure message, so a mismatch shows what was on screen.
        assertTrue(digits, digits.matches(Regex("\\d{4}")))

        val answer = activity.requireViewById<EditText>(R.id.user_pin_edit_text)
        // Each digit is raised by one modulo 10, so every position differs: 1234 becomes 2345 and
        // 9090 becomes 0101, which makes the answer surely wrong.
        answer.setText(digits.map { (it - '0' + 1) % 10 }.joinToString(""))
        activity.requireViewById<View>(R.id.confirm_button).performClick()
        // Idling the main looper runs whatever the click posted, so the unchanged destination
        // below is checked after the answer has been handled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profileLeaveFragment, navController.currentDestination?.id)

        answer.setText(digits)
        activity.requireViewById<View>(R.id.confirm_button).performClick()
        settle { navController.currentDestination?.id == R.id.profileSelectFragment }
        assertEquals(R.id.profileSelectFragment, navController.currentDestination?.id)
    }
}
