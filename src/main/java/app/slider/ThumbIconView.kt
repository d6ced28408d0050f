/*
 * Draws the thumb drawable centred on value's horizontal position within bounds and on the
 * vertical middle of the canvas, using the active icon when highlighted or dragging and the idle
 * one otherwise.
 */
package app.slider

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.resources2.Dimens
import app.resources2.Drawables
import app.seekbar.segment.SeekState

class ThumbIconView(context: Context, large: Boolean) : BaseChartView(context) {
    val thumbSize = if (large) getDimension(Dimens.THUMB_SIZE_LARGE) else getDimension(Dimens.THUMB_SIZE_SMALL)
    private val activeIcon = ContextCompat.getDrawable(context, Drawables.ACTIVE_ICON)
    private val idleIcon = ContextCompat.getDrawable(context, Drawables.IDLE_ICON)

    override fun draw(canvas: Canvas) {
        val icon = if (!highlighted && state != SeekState.DRAGGING) idleIcon else activeIcon
        val fraction = (value.toFloat() / max.coerceAtLeast(1)).coerceIn(0F, 1F)

        // E.g. width 200, max 100, value 50 and thumbSize 24 give x = bounds.left + 88; if a
        // drawable lookup returned null, nothing is drawn.
        val x = (bounds.left + (bounds.width() * fraction) - thumbSize / 2).toInt()
        val y = (canvas.height / 2 - thumbSize / 2)

        icon?.setBounds(x, y, x + thumbSize, y + thumbSize)
        icon?.draw(canvas)
    }

    override fun getHeight(): Int {
        return thumbSize
    }
}
