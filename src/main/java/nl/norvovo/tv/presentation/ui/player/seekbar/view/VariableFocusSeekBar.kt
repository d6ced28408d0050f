/*
 * Turns key presses into stepwise seeking on a seek bar, keeping the target as a fraction of
 * maxProgress. The first step in either direction enters DRAGGING, remembers the start progress
 * and reports AllSegment. Each step then moves dragFraction by the DragTracker's next step, clamps
 * it to the seek limit and reports StartOnlyRange. Confirming reports the target as a TimeRange
 * and returns to IDLE, while cancelDrag reports StartSegment. While dragging, progress updates
 * from outside only refresh the limit.
 */
package nl.norvovo.tv.presentation.ui.player.seekbar.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import drag.DragTracker
import app.extensions2.isAccessibilityServiceEnabled
import kotlin.math.min
import nl.norvovo.shared.presentation.ui.player.view.seekbar.SeekBarView
import app.seekbar.segment.AllSegment
import app.seekbar.segment.EndSegment
import app.seekbar.segment.NoneSegment
import app.seekbar.segment.SeekState
import app.seekbar.segment.StartOnlyRange
import app.seekbar.segment.StartSegment
import app.seekbar.segment.TimeRange

class VariableFocusSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SeekBarView(context, attrs, defStyleAttr) {

    private var thresholdReached = false
    var startDragProgress: Long = 0L
    /**
     * Furthest seekable point as a fraction of maxProgress; when it is 0, stepping uses 1 as the
     * limit.
     */
    private var maxSeekFraction = 0f
    private var dragFraction = 0f
    private val dragTracker = DragTracker()

    /**
     * Returns 0 when either value is not positive; for example, 30 of 120 gives 0.25, and 150 of
     * 120 is capped at 1.
     */
    private fun ratio(position: Long, duration: Long): Float =
        if (position > 0 && duration > 0) {
            min(position.toFloat() / duration, 1f)
        } else {
            0f
        }

    override var progress: Long
        get() = super.progress
        set(newProgress) {
        // The seek limit is refreshed even while dragging. Drag position and shown progress freeze
        // during a drag so playback updates don't move the thumb. dragFraction comes from the
        // progress set by this update.
        maxSeekFraction = ratio(maxSeekProgress, maxProgress).coerceIn(0f, 1f)
        if(state == SeekState.DRAGGING) return
        dragFraction = ratio(newProgress, maxProgress).coerceIn(0f, 1f)
        super.progress = newProgress
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (hasFocus()) {
            when (keyCode) {
                // Keys handled here still fall through to the block below, which passes keys it
                // does not list to super; the method then returns true.
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> commitDrag()
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> stepBackward()
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> stepForward()
                else -> return super.onKeyDown(keyCode, event)
            }
        }
        // Skip and step media keys seek whether or not the bar has focus.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> stepForward()
            KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> stepBackward()
            KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> stepForward()
            KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> stepBackward()
            else -> super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The tracker is told of every key release, whatever the key or focus.
        dragTracker.onRelease()
        // With an accessibility service on, each release of a seek key commits at once, so every
        // press becomes its own seek.
        if(hasFocus() && context.isAccessibilityServiceEnabled()) {
            when(keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> commitDrag()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    fun cancelDrag() {
        if (state == SeekState.DRAGGING) {
            // Progress is not restored here; only StartSegment is reported before returning to
            // IDLE.
            eventListener?.invoke(StartSegment.INSTANCE)
            state = SeekState.IDLE
        }
    }

    private fun commitDrag() {
        if (state == SeekState.DRAGGING) {
            // For example, maxProgress 3,600,000 and dragFraction 0.5 request 1,800,000.
            val requestedProgress = (maxProgress * dragFraction).toLong()
            eventListener?.invoke(TimeRange(requestedProgress, maxProgress))
            state = SeekState.IDLE
        } else {
            // Confirming without a drag reports NoneSegment.
            eventListener?.invoke(NoneSegment.INSTANCE)
        }
    }

    private fun stepForward() : Boolean {
        if (state != SeekState.DRAGGING) {
            state = SeekState.DRAGGING
            startDragProgress = progress
            eventListener?.invoke(AllSegment.INSTANCE)
        }

        dragFraction += dragTracker.nextStep()
        // EndSegment is reported once per pass beyond the limit, and a backward step rearms it.
        // For example, with a limit of 0.8, a fraction of 0.78 plus a step of 0.05 gives 0.83,
        // which reports EndSegment and is then clamped to 0.8.
        if (!thresholdReached && dragFraction > maxSeekFraction) {
            eventListener?.invoke(EndSegment.INSTANCE)
            thresholdReached = true
        }

        val maxDragProgress = if(maxSeekFraction == 0f) 1f else maxSeekFraction
        dragFraction = dragFraction.coerceIn(0f, maxDragProgress)
        val requestedProgress = (maxProgress * dragFraction).toLong()
        // Setting super.progress skips this class's override, so dragFraction is not recomputed
        // from the rounded value.
        super.progress = requestedProgress
        eventListener?.invoke(StartOnlyRange(requestedProgress, maxProgress))
        postInvalidate()
        return true
    }

    private fun stepBackward() : Boolean {
        if (state != SeekState.DRAGGING) {
            state = SeekState.DRAGGING
            startDragProgress = progress
            eventListener?.invoke(AllSegment.INSTANCE)
        }
        thresholdReached = false

        dragFraction -= dragTracker.nextStep()
        val maxDragProgress = if(maxSeekFraction == 0f) 1f else maxSeekFraction
        dragFraction = dragFraction.coerceIn(0f, maxDragProgress)

        val requestedProgress = (maxProgress * dragFraction).toLong()
        super.progress = requestedProgress
        eventListener?.invoke(StartOnlyRange(requestedProgress, maxProgress))

        postInvalidate()
        return true
    }
}
