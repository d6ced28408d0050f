/*
 * Creates PlayerOverlayView from the application context and reads its sections through
 * PinDialogBinding bound to the view itself. One listener collects every OverlayEvent for the
 * whole test, so the still-watching state, then the error state, then reset are checked in that
 * order against the same growing list. handleKeyNavigation is checked while the prompt shows and
 * again after reset.
 */
package nl.norvovo.tv.presentation.ui.player.overlay.view

import android.content.Context
import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import app.overlay.OverlayState
import app.overlayevents.OverlayEvent
import app.overlayevents.RetryClicked
import app.overlayevents.StillWatchingNo
import app.overlayevents.StillWatchingYes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.binding.PinDialogBinding

/**
 * The TV player's overlay: the "still watching?" prompt and the error overlay with retry
 * report their buttons, and only their own section shows.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerOverlayViewTest {

    @Test
    fun `still-watching prompt and error overlay report their buttons`() {
        val view = PlayerOverlayView(ApplicationProvider.getApplicationContext<Context>())
        val binding = PinDialogBinding.bind(view)
        val events = mutableListOf<OverlayEvent>()
        view.setEventListener { events += it }

        view.setType(OverlayState.StillWatching)
        assertTrue(binding.stillWatching.isVisible)
        // The pin, login and error sections must stay hidden while the prompt shows.
        assertFalse(binding.pin.isVisible || binding.login.isVisible || binding.error.isVisible)
        assertFalse(binding.description.isVisible)
        binding.cancelButton.performClick()
        binding.actionButton.performClick()
        // The cancel button reports StillWatchingYes and the action button StillWatchingNo; the
        // list order follows the click order.
        assertEquals(listOf(StillWatchingYes, StillWatchingNo), events)
        // While the prompt shows, DPAD_UP is consumed and the call returns true.
        assertTrue(view.handleKeyNavigation(KeyEvent.KEYCODE_DPAD_UP))

        // The same view switches to the error state, which hides the still-watching section and
        // shows the message as its description.
        view.setError("Playback failed")
        assertTrue(binding.error.isVisible)
        assertFalse(binding.stillWatching.isVisible)
        assertEquals("Playback failed", binding.description.text.toString())
        assertTrue(binding.description.isVisible)
        binding.digitTwoButton.performClick()
        // In the error state the digit-two button acts as retry; last() is used because the two
        // earlier events are still in the list.
        assertEquals(RetryClicked, events.last())

        view.reset()
        // After reset the overlay no longer consumes DPAD_UP.
        assertFalse(view.handleKeyNavigation(KeyEvent.KEYCODE_DPAD_UP))
    }
}
