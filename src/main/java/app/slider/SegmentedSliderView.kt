/*
 * Draws the timeline as a row of rounded segment bars separated by gaps, with the segment
 * containing value more opaque and, while dragging, drawn at a different height and corner radius.
 * Changing bounds, max or segments rebuilds the cached SegmentRect list in coordinates local to
 * bounds, and draw translates the canvas by bounds.left and bounds.top before painting them. Each
 * segment gets up to three layers: the base bar, a fill up to start and a fill up to value, each
 * measured as a fraction of that segment alone.
 */
package app.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.resources2.Colors
import app.resources2.Dimens
import app.seekbar.segment.SeekState
import app.seekbar.segment.SeekbarSegment
import kotlin.math.max

class SegmentedSliderView(context: Context, large: Boolean) : BaseChartView(context) {
    private var segmentRects: List<SegmentRect> = listOf()
    private val idlePaint = createPaint(Colors.SEGMENT_COLOR, 127)
    private val selectedPaint = createPaint(Colors.SEGMENT_COLOR, 204)
    private val handlePaint = createPaint(Colors.HANDLE_COLOR)
    private val valuePaint = createPaint(Colors.VALUE_COLOR, 127)
    private val segmentHeight = if (large) getDimension(Dimens.LARGE_HEIGHT).toFloat() else getDimension(Dimens.SMALL_HEIGHT).toFloat()
    private val draggingHeight = if (large) getDimension(Dimens.LARGE_HEIGHT_ALT).toFloat() else getDimension(Dimens.SMALL_HEIGHT_ALT).toFloat()
    private val cornerRadius = getDimension(Dimens.CORNER_RADIUS).toFloat()
    private val draggingCornerRadius = getDimension(Dimens.DRAGGING_CORNER_RADIUS).toFloat()
    private val segmentGap = getDimension(Dimens.SEGMENT_GAP)

    override var bounds: RectF
        get() = super.bounds
        set(value) {
            super.bounds = value
            setSegmentRects()
        }

    override var max: Long
        get() = super.max
        set(value) {
            super.max = value
            setSegmentRects()
        }

    override var segments: List<SeekbarSegment>
        get() = super.segments
        set(value) {
            super.segments = value
            setSegmentRects()
        }

    override var selectedIndex: Int
        get() = super.selectedIndex
        set(value) {
            super.selectedIndex = value
            handlePaint.color = createPaint(Colors.HANDLE_COLOR).color
        }

    private fun setSegmentRects() {
        // y centres a segmentHeight bar inside the bounds height; x values start at 0 because draw
        // translates by bounds.left.
        val y = (bounds.height() - segmentHeight) / 2
        // Without segments, or when one starts past max, a single segment spans the whole width
        val validSegments = segments.isNotEmpty() && segments.all { it.startTimeMs <= max }

        segmentRects = if (validSegments) {
            segments.mapIndexed { i, s ->
                val start = bounds.width() * (s.startTimeMs / max.toFloat())
                val end = bounds.width() * (s.endTimeMs / max.toFloat())
                val physicalRect = RectF(start, y, end, y + segmentHeight)
                // Inner edges each give up half the gap while the outer edges of the first and
                // last segments stay flush; segmentGap / 2 is integer division, so a gap of 5
                // trims 2 from each side.
                if (i != 0) physicalRect.left += segmentGap / 2
                if (i != segments.size - 1) physicalRect.right -= segmentGap / 2
                SegmentRect(s, physicalRect)
            }
        } else {
            val rect = RectF(0F, y, bounds.width(), y + segmentHeight)
            listOf(
                SegmentRect(SeekbarSegment(0, max), rect)
            )
        }
    }

    private fun drawSegment(canvas: Canvas, segmentRect: SegmentRect) {
        val selected = segmentRect.containsValue(value)
        var segmentToDraw = segmentRect.rect
        var radius = cornerRadius
        val paint = if (selected) selectedPaint else idlePaint

        if (state == SeekState.DRAGGING && selected) {
            segmentToDraw = RectF(segmentRect.rect).apply {
                // Vertical position is measured from bounds.height alone because the canvas is
                // already translated to bounds.top.
                top = bounds.height() / 2 - draggingHeight / 2
                bottom = top + draggingHeight
            }
            radius = draggingCornerRadius
        }

        canvas.drawRoundRect(segmentToDraw, radius, radius, paint)

        val startFraction = segmentRect.fractionAt(start)
        // No start fill when start is at or before this segment's beginning, or when start equals
        // max.
        if (startFraction != 0F && start != max) {
            canvas.drawRoundRect(RectF(segmentToDraw).apply {
                right = left + width() * startFraction
            }, radius, radius, valuePaint)
        }

        val valueFraction = segmentRect.fractionAt(value)
        // Segments wholly before value fill completely at fraction 1 and those after it get no
        // handle fill; e.g. segment 30 to 60 with value 45 fills half.
        if (valueFraction != 0F) {
            canvas.drawRoundRect(RectF(segmentToDraw).apply {
                right = left + width() * valueFraction
            }, radius, radius, handlePaint)
        }
    }

    override fun draw(canvas: Canvas) {
        val left = bounds.left
        val top = bounds.top
        val restore = canvas.save()
        canvas.translate(left, top)
        try {
            segmentRects.forEach {
                drawSegment(canvas, it)
            }
        } finally {
            // The finally block undoes the translation even if drawing a segment throws.
            canvas.restoreToCount(restore)
        }
    }

    override fun getHeight(): Int {
        return max(segmentHeight, draggingHeight).toInt()
    }

    private class SegmentRect(private val segment: SeekbarSegment, val rect: RectF) {
        fun fractionAt(value: Long): Float {
            // coerceAtLeast(1) keeps a zero-length segment from dividing by zero, and the clamp
            // pins values outside the segment to 0 or 1.
            return ((value - segment.startTimeMs) / (segment.endTimeMs - segment.startTimeMs).coerceAtLeast(1).toFloat()).coerceIn(0F, 1F)
        }

        fun containsValue(value: Long): Boolean {
            return segment.contains(value)
        }
    }

    companion object
}
