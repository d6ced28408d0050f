/*
 * Draws a small rectangular marker at the position of start along the bounds, vertically centred,
 * and skips it when start is 0 or equal to max.
 */
package app.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.resources2.Colors
import app.resources2.Dimens
import kotlin.math.max

class MarkerView(context: Context) : BaseChartView(context) {
    private val thumbPaint = createPaint(Colors.MARKER_COLOR)
    private val thumbBounds = RectF(0F, 0F, getDimension(Dimens.MARKER_WIDTH).toFloat(), getDimension(Dimens.MARKER_HEIGHT).toFloat()).apply {
        offset(-width() / 2, -height() / 2)
    }

    override fun draw(canvas: Canvas) {
        if (start == 0L || start == max) return
        // max is floored at 1 for the division; e.g. start 50, max 200 and width 400 give x 100,
        // and the origin-centred thumbBounds copy is moved there.
        val x = start.toFloat() / max(max.toFloat(), 1F) * bounds.width()
        val rect = RectF(thumbBounds)
        rect.offset(bounds.left + x, bounds.top + bounds.height() / 2)
        canvas.drawRect(rect, thumbPaint)
    }

    override fun getHeight(): Int {
        return thumbBounds.height().toInt()
    }
}
