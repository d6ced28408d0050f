package glidesize

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

/**
 * Scales a loaded image to fit inside a box of [width] x [height] pixels, keeping its aspect ratio
 * (AsyncImage's scaleToBox). A box side that is unbounded or not positive leaves that side free.
 */
class BoxSizeOption(private val width: Int, private val height: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val boxWidth = if (width in 1 until Int.MAX_VALUE) width else toTransform.width
        val boxHeight = if (height in 1 until Int.MAX_VALUE) height else toTransform.height
        val scale = min(boxWidth.toFloat() / toTransform.width, boxHeight.toFloat() / toTransform.height)
        if (scale >= 1f) return toTransform
        val scaledWidth = (toTransform.width * scale).toInt().coerceAtLeast(1)
        val scaledHeight = (toTransform.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(toTransform, scaledWidth, scaledHeight, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("glidesize.BoxSizeOption($width,$height)".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is BoxSizeOption && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height
}
