/*
 * Draws its children normally, then masks the result with a background image so that only pixels
 * where the image is opaque remain. The mask is rebuilt from a drawable resource on each size
 * change, because it needs the view's width and height.
 */
package nl.norvovo.mobile.presentation.ui.components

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
import designsystem.R

/**
 * Clips the alpha of the drawn content to a background image.
 */
class TubeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps the pixels already drawn and multiplies their alpha by the mask's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var bitmap: Bitmap? = null

    init {
        // A software layer gives the view its own offscreen buffer, so the mask cuts only this
        // view's pixels rather than whatever is behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        // Width and height are still 0 here, so this returns null; the real mask arrives in
        // onSizeChanged.
        bitmap = createBackgroundBitmap()
    }

    private fun createBackgroundBitmap(): Bitmap? {
        val width = width
        val height = height
        if (width <= 0 || height <= 0) return null

        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.bg_tube, context.theme) ?: return null
        return if (drawable is BitmapDrawable) {
            // A bitmap drawable is used as it is, at its own size, and is not scaled to the view.
            drawable.bitmap
        } else {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.apply {
                setBounds(0, 0, width, height)
                draw(canvas)
            }
            bitmap
        }
    }

    override fun draw(canvas: Canvas) {
        bitmap?.let {
            canvas.save()
            super.draw(canvas)
            canvas.drawBitmap(it, 0f, 0f, paint)
            canvas.restore()
        } ?: super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bitmap = createBackgroundBitmap()
        invalidate()
    }
}
