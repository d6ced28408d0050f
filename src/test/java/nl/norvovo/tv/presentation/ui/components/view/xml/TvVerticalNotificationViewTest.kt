/*
 * Builds a TvVerticalNotificationView in Robolectric and drives it through setNotification,
 * reading its label and action button through ButtonTextBinding. One test shows a message with an
 * action and clicks the button. It then expects the action to have run once, the view to be hidden
 * and the listener to have reported true. The other test swaps in a notification without action
 * text, then null.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.binding.ButtonTextBinding

/** The TV screens' error and info notification: what it shows, and what its action does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TvVerticalNotificationViewTest {

    /**
     * Wraps the Robolectric application in the AppCompat theme, so the view is built under that
     * theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun showsTheMessageAndItsActionRunsOnceThenHides() {
        val view = TvVerticalNotificationView(context)
        val binding = ButtonTextBinding.bind(view)
        var actions = 0
        var reported: Boolean? = null
        // Stays null until the view calls the listener; the click should make it true.
        view.actionButtonListener = { reported = it }

        view.setNotification(NotificationDisplay("Could not load", "Retry", Sentiment.NEGATIVE) { actions++ })

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Could not load", binding.label.text.toString())
        assertEquals(View.VISIBLE, binding.notificationAction.visibility)
        assertEquals("Retry", binding.notificationAction.text.toString())

        binding.notificationAction.performClick()

        assertEquals(1, actions)
        assertEquals(View.GONE, view.visibility)
        assertEquals(true, reported)
    }

    @Test
    fun aNotificationWithoutActionHidesTheButtonAndNullHidesTheView() {
        val view = TvVerticalNotificationView(context)
        val binding = ButtonTextBinding.bind(view)
        // Set first with an action, so the next call must hide a button that was showing.
        view.setNotification(NotificationDisplay("Saved", "Undo", Sentiment.POSITIVE) {})

        view.setNotification(NotificationDisplay("Saved", null, Sentiment.POSITIVE))
        assertEquals(View.GONE, binding.notificationAction.visibility)

        view.setNotification(null)
        assertEquals(View.GONE, view.visibility)
    }
}
