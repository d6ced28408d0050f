/*
 * Holds the state every slider layer shares, such as bounds, max, value, start, segments,
 * selection and seek state, and gives subclasses paint and pixel-dimension helpers. Subclasses
 * override the properties whose setters must rebuild cached geometry, and implement draw and
 * getHeight.
 */
package app.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.seekbar.segment.SeekState
import app.seekbar.segment.SeekbarSegment

abstract class BaseChartView(
        private val context: Context,
        var interactive: Boolean = true
) {
    open var segments: List<SeekbarSegment> = listOf()
    open var bounds: RectF = RectF()
    open var max = 1L
    open var value: Long = 0
    open var start: Long = 0
    open var selectedIndex = -1
    open var highlighted: Boolean = false
    open var state: SeekState = SeekState.IDLE
    open var values: List<Long> = listOf()

    fun createPaint(colorRes: Int, alpha: Int? = null): Paint {
        return Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, colorRes)
            // Applied after color because setting a color also replaces the paint's alpha.
            alpha?.let { setAlpha(it) }
        }
    }

    fun getDimension(res: Int): Int {
        return context.resources.getDimensionPixelSize(res)
    }

    abstract fun draw(canvas: Canvas)

    abstract fun getHeight(): Int
}
