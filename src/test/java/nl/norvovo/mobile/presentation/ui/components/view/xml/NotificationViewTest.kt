/*
 * Drives the notification view on its own, built on the application context outside any activity:
 * each test passes a NotificationDisplay to setNotification and then reads back the visibility of
 * the view, its message text and its action button, or clicks that button. The tests share no
 * state, since JUnit creates a fresh test instance, and so a fresh view, for each test method.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import nl.norvovo.mobile.presentation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mobile screens' notification bar (errors, watchlist and reminder messages). */
@RunWith(RobolectricTestRunner::class)
class NotificationViewTest {

    private val view = NotificationView(ApplicationProvider.getApplicationContext())
    /**
     * Looked up again on each read; the `!!` fails the test at once if the inflated layout has no
     * such button.
     */
    private val action get() = view.findViewById<Button>(R.id.notification_action)!!

    @Test
    fun showsTheMessageAndRunsItsActionOnceThenHides() {
        // Counts the calls of actionFunction, so that the click below can be checked to run it
        // exactly once.
        var retries = 0
        view.setNotification(NotificationDisplay("No connection", "Retry", Sentiment.NEGATIVE, actionFunction = { retries++ }))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("No connection", view.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals(View.VISIBLE, action.visibility)

        // One click must both run the action and hide the whole bar, not only the button.
        action.performClick()
        assertEquals(1, retries)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun withoutActionTextTheButtonIsHiddenAndNoNotificationHidesTheView() {
        // With null action text the button is gone while the message still shows.
        view.setNotification(NotificationDisplay("Added to your watchlist", null, Sentiment.POSITIVE))
        assertEquals(View.GONE, action.visibility)
        assertTrue(view.visibility == View.VISIBLE)

        // A null notification hides the whole view.
        view.setNotification(null)
        assertEquals(View.GONE, view.visibility)
    }
}
