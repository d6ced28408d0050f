/*
 * Turns seek positions into spoken accessibility announcements. onEvent stores a TimeRange as the
 * pending seek, or passes a fixed code to the listener for a StartOnlyRange. sendPendingEvent then
 * turns the stored seek into a percentage-plus-label announcement and clears it. setLabel supplies
 * the text that is read at send time.
 */
package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.extensions2.isAccessibilityServiceEnabled
import app.seekbar.segment.NoInstances
import app.seekbar.segment.StartOnlyRange
import app.seekbar.segment.TimeRange
import math.rounded

class SeekAccessibilityAnnouncer(private val context: Context) {
    protected data class SeekEvent(val position: Long, val maxProgress: Long)

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    private var label = ""
    private var pendingSeek: SeekEvent? = null

    private fun createEvent(position: Long, maxProgress: Long, label: String): AccessibilityEvent? {
        // With no accessibility service enabled, no event is built, so nothing is sent.
        if (!context.isAccessibilityServiceEnabled()) return null
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.className = SeekAccessibilityAnnouncer::class.java.name

        // For example, position 250 of 1000 gives 25.0 before rounding, so the text reads "25% "
        // plus the label.
        val percent = (position.toFloat() / maxProgress.toFloat() * 100f).rounded()
        val text = "$percent% $label"
        event.text.add(text)
        return event
    }

    fun sendPendingEvent() {
        pendingSeek?.let {
            createEvent(it.position, it.maxProgress, label)?.let {
                accessibilityManager?.sendAccessibilityEvent(it)
            }
            // The pending seek is cleared even when no event was built, so each seek is announced
            // at most once.
            pendingSeek = null
        }
    }

    fun onEvent(event: NoInstances) {
        // The range start becomes the position and the range end becomes the maximum.
        when (event) {
            is TimeRange -> pendingSeek = SeekEvent(event.startMs, event.endMs)
            is StartOnlyRange -> listener?.invoke(4096)
        }
    }

    private var listener: ((Int) -> Unit)? = null

    fun setListener(l: ((Int) -> Unit)?) {
        listener = l
    }

    fun setLabel(newLabel: String) {
        label = newLabel
    }
}
