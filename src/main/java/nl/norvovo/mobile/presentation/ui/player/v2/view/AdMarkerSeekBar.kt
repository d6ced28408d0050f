package nl.norvovo.mobile.presentation.ui.player.v2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar

/** The player's seek bar (progress in milliseconds), with a mark at each ad break still to come. */
class AdMarkerSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {

    /** The ad breaks' positions in milliseconds. */
    var adPositions: List<Long> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val markerPaint = Paint().apply { color = Color.YELLOW }
    private val markerWidth = 3 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (max <= 0) return
        val track = width - paddingLeft - paddingRight
        adPositions.filter { it > progress && it <= max }.forEach { position ->
            val x = paddingLeft + track * position.toFloat() / max
            canvas.drawRect(x, height / 2f - markerWidth, x + markerWidth, height / 2f + markerWidth, markerPaint)
        }
    }
}
