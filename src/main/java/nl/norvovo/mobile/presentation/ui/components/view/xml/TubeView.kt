/*
 * Clips a FrameLayout's drawing to the shape of a mask drawable. The mask is rendered into a
 * bitmap that is rebuilt on every size change. draw paints the children first and then the mask
 * with DST_IN, so only content under opaque mask pixels remains. Until the first layout there is
 * no mask, and the view draws normally.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import uiresources.PinDrawableRes

/**
 * A [FrameLayout] that masks its content with a mask drawable.
 */
class TubeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A software layer lets DST_IN blend against the view's own pixels. Clearing willNotDraw makes
     * this ViewGroup run draw.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Width and height are 0 during construction, so this starts as null.
     */
    private var maskBitmap: Bitmap? = createMask()

    private fun createMask(): Bitmap? {
        val width = width
        val height = height
        if (width <= 0 || height <= 0) return null

        val maskDrawable = ResourcesCompat.getDrawable(
            resources,
            PinDrawableRes.tubeMask,
            context.theme
        ) ?: return null

        // A bitmap drawable is used at its own size and is not scaled to the view.
        if (maskDrawable is BitmapDrawable) {
            return maskDrawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        maskDrawable.setBounds(0, 0, width, height)
        maskDrawable.draw(canvas)
        return bitmap
    }

    override fun draw(canvas: Canvas) {
        val mask = maskBitmap
        if (mask != null) {
            canvas.save()
            super.draw(canvas)
            canvas.drawBitmap(mask, 0f, 0f, maskPaint)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * Rebuilds the mask for the new size, then redraws.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        maskBitmap = createMask()
        invalidate()
    }
}
