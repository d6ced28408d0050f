/*
 * Lets the user drag the seekbar to a new position and reports each stage of the gesture to
 * eventListener. A touch down records the x position. A move becomes a drag only once the finger
 * passes the touch slop or lands near the current progress; after that, each move sets progress
 * from the finger position and reports it. Lifting the finger ends the drag with the final
 * progress, and a cancel during an active seek reports a cancelled drag.
 */
package nl.norvovo.mobile.presentation.ui.player.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import design.R
import kotlin.math.roundToLong
import nl.norvovo.shared.presentation.ui.player.components.view.seekbar.BaseSeekbar
import seekbarevent.SeekbarDragCancelled
import seekbarevent.SeekbarDragEnded
import seekbarevent.SeekbarDragStarted
import seekbarevent.SeekbarDragging
import seekbarevent.SeekbarState
import seekbarevent.SeekbarTouchDown

class Seekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSeekbar(context, attrs, defStyleAttr) {

    companion object {
        private const val SIZE = 4
    }

    private val touchSlop = context.resources
        .getDimensionPixelSize(R.dimen.seekbar_drag_threshold)
    private var downX = 0L
    private var dragState = DragState.IDLE
    private var seekable = false

    fun setSeekable(seekable: Boolean) {
        this.seekable = seekable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While the bar is not seekable, every touch is consumed and ignored, so nothing
        // underneath receives it either.
        if (!seekable) return true
        val progress = progressAt(event.x)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragState = DragState.DOWN
                downX = event.x.roundToLong()
                eventListener?.invoke(SeekbarTouchDown)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragState == DragState.DOWN) {
                    // Signed distance in pixels. A move beyond touchSlop in either direction
                    // starts a drag, while smaller moves away from the thumb are swallowed.
                    val moved = downX - event.x.roundToLong()
                    val canDrag =
                        isNearProgress(event.x) || moved < -touchSlop || moved > touchSlop
                    if (!canDrag) return true
                    dragState = DragState.DRAGGING
                    state = SeekbarState.DRAGGING
                    eventListener?.invoke(SeekbarDragStarted)
                }
                // Goes through super because this class's setProgress drops updates once state is
                // DRAGGING.
                super.setProgress(progress)
                eventListener?.invoke(SeekbarDragging(getProgress(), maxProgress))
            }
            MotionEvent.ACTION_UP -> {
                if (dragState == DragState.DRAGGING) {
                    eventListener?.invoke(SeekbarDragEnded(getProgress(), maxProgress))
                    dragState = DragState.IDLE
                    state = SeekbarState.IDLE
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragState == DragState.DRAGGING && isSeekActive()) {
                    eventListener?.invoke(SeekbarDragCancelled)
                    dragState = DragState.IDLE
                    state = SeekbarState.IDLE
                }
            }
            else -> Unit
        }

        return true
    }

    override fun setProgress(progress: Long) {
        // Progress updates are ignored while the user drags the thumb.
        if (state != SeekbarState.DRAGGING) {
            super.setProgress(progress)
        }
    }

    private fun progressAt(x: Float) =
        (x / this.width.coerceAtLeast(1) * maxProgress).toLong()

    override fun getProgress(): Long {
        return super.getProgress()
    }

    /**
     * Checks if [x] is somewhere near the determinate progress for the seekbar.
     */
    private fun isNearProgress(x: Float): Boolean {
        val position = progressAt(x)
        // The window spans four thumb sizes on each side, in progress units. With thumbSize 10 and
        // position 900, it accepts progress from 860 to 940.
        val thumbRange = thumbSize * SIZE
        val progress = getProgress()
        return position - thumbRange <= progress && progress <= position + thumbRange
    }

    enum class DragState {
        DOWN,
        DRAGGING,
        IDLE
    }
}
