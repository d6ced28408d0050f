/*
 * Adds touch handling to BaseSeekbar. ACTION_DOWN records where the finger landed. A move within
 * the touch slop and away from the thumb is ignored as a possible tap; any other move starts a
 * drag that sets progress from the finger's x and reports DragProgress. Lifting the finger ends a
 * drag with TouchUp, and a cancel ends it with TouchCancel if the base class allows. While the
 * state is DRAGGING, outside writes to progress are dropped so that playback updates cannot move
 * the thumb away from the finger. When seekable is false, every touch is consumed and ignored.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import hf.R
import iu.DragProgress
import iu.DragStart
import iu.SeekbarState
import iu.TouchCancel
import iu.TouchDown
import iu.TouchUp
import kotlin.math.roundToLong
import nl.norvovo.shared.presentation.ui.player.view.seekbar.BaseSeekbar

internal class Seekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseSeekbar(context, attrs, defStyleAttr) {

    private val touchSlop = context.resources.getDimensionPixelSize(R.dimen.touch_slop)
    /**
     * The x coordinate of the last ACTION_DOWN, rounded to whole pixels.
     */
    private var downPosition: Long = 0

    private var touchState: TouchState = TouchState.IDLE

    var seekable: Boolean = false

    /**
     * See how close this location is to the thumb.
     */
    private fun isNearThumb(absolutePosition: Float): Boolean {
        // Counts as near when the current progress lies within thumbSize * 4 of the touched
        // progress on either side. For example, with progress 1000 and thumbSize 10, the margin is
        // 40, so a touch mapping to 1030 counts as near.
        val progress = positionToProgress(absolutePosition)
        val margin = thumbSize * 4
        return progress - margin <= this.progress && this.progress <= progress + margin
    }

    private fun positionToProgress(absolutePosition: Float) =
        (absolutePosition / width.coerceAtLeast(1) * maxProgress).toLong()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true still consumes the touch, so nothing behind the bar receives it.
        if (!seekable) return true
        val progress = positionToProgress(event.x)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchState = TouchState.DOWN
                downPosition = event.x.roundToLong()
                eventListener?.invoke(TouchDown)
            }
            MotionEvent.ACTION_MOVE -> {
                // The user may drag a bit while touching, check if this is a click.
                if (touchState == TouchState.DOWN) {
                    val dragAmount = downPosition - event.x.roundToLong()
                    // A move within the slop and away from the thumb returns early, leaving
                    // progress unchanged. A touch near the thumb starts dragging on its first
                    // move. A touch that never becomes a drag produces only TouchDown.
                    if (!isNearThumb(event.x) && dragAmount in -touchSlop..touchSlop) {
                        return true
                    }
                    // Start dragging!
                    touchState = TouchState.DRAGGING
                    // The state is set to DRAGGING before the write below, which is why that write
                    // goes through super.
                    state = SeekbarState.DRAGGING
                    eventListener?.invoke(DragStart)
                }
                // Writes through super because the overriding setter drops values while the state
                // is DRAGGING.
                super.progress = progress
                eventListener?.invoke(DragProgress(this.progress, maxProgress))
            }
            MotionEvent.ACTION_UP -> {
                if (touchState == TouchState.DRAGGING) {
                    eventListener?.invoke(TouchUp(this.progress, maxProgress))
                    touchState = TouchState.IDLE
                    state = SeekbarState.IDLE
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // The base class's canCancelDrag decides whether a system cancel ends the drag. If
                // it does not, the drag state is kept.
                if (touchState == TouchState.DRAGGING && canCancelDrag()) {
                    eventListener?.invoke(TouchCancel)
                    touchState = TouchState.IDLE
                    state = SeekbarState.IDLE
                }
            }
        }
        return true
    }

    override var progress: Long
        get() = super.progress
        set(value) {
            // Drops values written from outside during a drag; the drag path writes through
            // super.progress instead.
            if (state == SeekbarState.DRAGGING) return
            super.progress = value
        }

    enum class TouchState {
        DOWN,
        DRAGGING,
        IDLE
    }
}
