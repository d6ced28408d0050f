/*
 * Draws a seek bar by handing the same state and bounds to an ordered list of chart drawers
 * (chapter segments, ad markers, markers, thumb) and painting those marked interactive. Setting a
 * public property clamps the value and ignores repeats, then pushes it to every drawer and
 * invalidates. Measurement sizes the view from the tallest drawer, size changes give all drawers
 * one padded rect, and focus toggles drawer highlighting.
 */
package nl.norvovo.shared.presentation.ui.player.view.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.chapter.Chapter
import app.extensions2.isAccessibilityServiceEnabled
import app.resources2.Colors
import app.seekbar.segment.SeekbarState
import app.slider.BarGraphView
import app.slider.BaseChartView
import app.slider.MarkerView
import app.slider.SegmentedSliderView
import app.slider.ThumbIconView
import kotlin.reflect.KProperty

abstract class SeekBarView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : View(context, attrs, defStyleAttr) {

    /**
     * apply runs with each drawer as receiver, so names inside the lambdas such as segments, max
     * or value are drawer properties.
     */
    private inner class DrawerProperty<T>(
        initialValue: T,
        private val apply: BaseChartView.(T) -> Unit,
        private val mutator: T.() -> T = { this },
    ) {

        private var value: T = initialValue

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val mutatedValue = value.mutator()
            if (this.value == mutatedValue) return
            this.value = mutatedValue
            drawers.forEach { drawer ->
                apply.invoke(drawer, mutatedValue)
            }
            invalidate()
        }
    }

    /**
     * Evaluated once at construction and passed to the drawers; later changes are not picked up.
     */
    private val isCompact = context.isAccessibilityServiceEnabled()

    private val thumbDrawer = ThumbIconView(context, isCompact)
    private val adMarkerDrawer = BarGraphView(context, isCompact, false)

    private val segmentCalculator = SegmentCalculator()
    /**
     * List order is draw order, so the thumb is painted last, over the others.
     */
    private val drawers: List<BaseChartView> = listOf(
        SegmentedSliderView(context, isCompact),
        adMarkerDrawer,
        MarkerView(context),
        thumbDrawer,
    )

    private val defaultProgressColor = ContextCompat.getColor(context, Colors.seekbarProgress)

    /**
     * Segments are rebuilt against the current maxProgress, once per drawer.
     */
    open var chapters: List<Chapter> by DrawerProperty(
        emptyList(),
        { segments = segmentCalculator.buildSegments(it, maxProgress) },
    )
    /**
     * Coerced to at least 1, so a 0 maximum becomes 1; the new value is already stored when apply
     * rebuilds segments with it.
     */
    open var maxProgress: Long by DrawerProperty(
        initialValue = 100L,
        apply = {
            max = it
            segments = segmentCalculator.buildSegments(chapters, it)
        },
        { coerceAtLeast(1) },
    )
    /**
     * Clamped against maxSeekProgress as it is at set time. Changing maxSeekProgress later does
     * not re-clamp progress, so set maxSeekProgress first.
     */
    open var progress: Long by DrawerProperty(
        0L,
        { value = it },
        { coerceIn(minimumValue = 0L, maximumValue = maxSeekProgress) },
    )
    open var liveProgress: Long by DrawerProperty(
        0L,
        { start = it },
        { coerceIn(0L, maxProgress) },
    )
    open var adPositions: List<Long> by DrawerProperty(
        emptyList(),
        { values = it },
    )
    open var state: SeekbarState by DrawerProperty(
        SeekbarState.IDLE,
        { state = it },
    )
    open var themedProgressColor: Int by DrawerProperty(
        defaultProgressColor,
        { selectedIndex = it },
    )
    var eventListener: SeekBarViewEventListener? = null

    protected val thumbSize: Int
        get() = thumbDrawer.thumbSize
    /**
     * Starts at the initial maxProgress of 100 and is clamped to 0..maxProgress only when
     * assigned. Changing maxProgress afterwards leaves it untouched.
     */
    open var maxSeekProgress: Long = maxProgress
        set(value) {
            val updatedProgress = value.coerceIn(0, maxProgress)
            if (field == updatedProgress) return
            field = updatedProgress
        }
    /**
     * Filtered anew on every access, so toggling a drawer's interactive flag takes effect on the
     * next draw.
     */
    val enabledDrawers: List<BaseChartView>
        get() = drawers.filter { it.interactive }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Both this listener and onFocusChanged set drawer highlighting from the focus state.
        onFocusChangeListener = OnFocusChangeListener(::notifyFocusChanged)
    }

    private fun notifyFocusChanged(v: View, hasFocus: Boolean) {
        enabledDrawers.forEach { it.highlighted = hasFocus }
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        enabledDrawers.forEach { it.draw(canvas) }
    }

    @Suppress("warnings")
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        enabledDrawers.forEach { it.highlighted = gainFocus }
        this.invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses every drawer, interactive or not, and the thickest height serves for both desired
        // width and height. Example: a tallest drawer of 24 with 4 px padding on each side wants
        // 32×32, and AT_MOST 20 wide yields 20.
        val thickestDrawerSize = drawers.maxOf { it.getHeight() }

        var desiredWidth = paddingStart + thickestDrawerSize + paddingEnd
        var desiredHeight = thickestDrawerSize + paddingTop + paddingBottom

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        desiredWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> Math.min(desiredWidth, widthSize)
            MeasureSpec.EXACTLY -> widthSize
            else -> desiredWidth
        }
        desiredHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> Math.min(desiredHeight, heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> desiredHeight
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val drawerRect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat(),
        )

        // All drawers share one rect, including those made interactive later, such as the ad
        // markers.
        drawers.forEach { it.bounds = drawerRect }
    }

    fun setShowMidrollMarkers(show: Boolean) {
        // Only toggles whether the ad marker drawer draws; its bounds are already set in
        // onSizeChanged.
        adMarkerDrawer.interactive = show
        invalidate()
    }
}
