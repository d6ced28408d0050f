/*
 * Draws each value as a rectangle barSpacing wide, placed along the bounds width at that value's
 * fraction of max. Setting values, bounds or max rebuilds two cached rect lists, one for each bar
 * height, so draw only picks a list and paints it. While dragging, bars whose value lies in the
 * segment holding the current value take idleHeight and the rest take draggingHeight. Outside
 * dragging, every bar uses draggingBarRects.
 */
package app.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.resources2.Colors
import app.resources2.Dimens
import app.seekbar.segment.SeekState
import kotlin.math.max

class BarGraphView(context: Context, large: Boolean, interactive: Boolean) : BaseChartView(context, interactive) {
    private val barPaint: Paint = createPaint(Colors.BAR_COLOR)
    private val draggingHeight = if (large) getDimension(Dimens.LARGE_HEIGHT).toFloat() else getDimension(Dimens.SMALL_HEIGHT).toFloat()
    private val idleHeight = if (large) getDimension(Dimens.LARGE_HEIGHT_ALT).toFloat() else getDimension(Dimens.SMALL_HEIGHT_ALT).toFloat()
    private val barSpacing: Int = getDimension(Dimens.BAR_SPACING)
    private var idleBarRects: List<RectF> = listOf()
    private var draggingBarRects: List<RectF> = listOf()

    override var values: List<Long>
        get() = super.values
        set(value) {
            // Zero and negative values are dropped before the rects are built, so rect indices
            // follow the filtered list, which getBarRects relies on when it reads values[i].
            super.values = value.filter { it > 0 }
            setBarRects(bounds)
        }

    override var bounds: RectF
        get() = super.bounds
        set(value) {
            super.bounds = value
            setBarRects(value)
        }

    override var max: Long
        get() = super.max
        set(value) {
            super.max = value
            setBarRects(bounds)
        }

    private fun setBarRects(bounds: RectF) {
        // max must exceed 1 for any bars to be built; e.g. width 200, max 100 and value 25 give
        // fraction 0.25 and a bar from x 50 to 50 + barSpacing, centred vertically in bounds.
        if (max > 1 && values.isNotEmpty()) {
            idleBarRects = values.map { value ->
                val fraction = (value / max.toFloat()).coerceIn(0F, 1F)
                val barX = bounds.left + (bounds.width() * fraction)
                val barY = bounds.top + (bounds.height() - idleHeight) / 2F
                return@map RectF(barX, barY, barX + barSpacing, barY + idleHeight)
            }
            draggingBarRects = values.map { value ->
                val fraction = (value / max.toFloat()).coerceIn(0F, 1F)
                val barX = bounds.left + (bounds.width() * fraction)
                val barY = bounds.top + (bounds.height() - draggingHeight) / 2F
                return@map RectF(barX, barY, barX + barSpacing, barY + draggingHeight)
            }
        } else {
            idleBarRects = listOf()
            draggingBarRects = listOf()
        }
    }

    // While dragging, only bars inside the segment that holds the current value use the idle rects
    private fun getBarRects(): List<RectF> {
        if (state == SeekState.DRAGGING) {
            val seekbarSegment = segments.firstOrNull { it.contains(value) }
            return idleBarRects.mapIndexed { i, rect -> if (seekbarSegment?.contains(values[i]) != true) draggingBarRects[i] else rect }
        }
        return draggingBarRects
    }

    /**
     * Rects already include bounds.left and bounds.top, so the canvas is drawn on without
     * translation.
     */
    override fun draw(canvas: Canvas) {
        getBarRects().forEach {
            canvas.drawRect(it, barPaint)
        }
    }

    override fun getHeight(): Int {
        return max(draggingHeight, idleHeight).toInt()
    }
}
