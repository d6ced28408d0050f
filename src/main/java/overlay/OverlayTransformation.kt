/*
 * Draws a drawable over a Glide bitmap. The source is copied into a pooled bitmap of the same
 * size, and the drawable is stretched over all of it. The disk cache key, equals and hashCode all
 * depend only on the drawable's resource id, so Glide treats two instances with the same overlay
 * as the same transformation.
 */
package overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

/**
 * Draws a drawable resource over the whole image, for example a frame or a shade over a
 * thumbnail.
 */
class OverlayTransformation(@DrawableRes private val overlay: Int) : Transformation<Bitmap> {

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        // If the resource does not resolve to a drawable, the image passes through unchanged.
        val drawable = ContextCompat.getDrawable(context, overlay) ?: return resource
        val source = resource.get()
        val pool = Glide.get(context).bitmapPool
        // The copy keeps the source's size, not outWidth/outHeight. A source with a null config
        // gets ARGB_8888.
        val result = pool.get(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(source, 0f, 0f, null)
        drawable.setBounds(0, 0, source.width, source.height)
        drawable.draw(canvas)
        return BitmapResource.obtain(result, pool) ?: resource
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The resource id is part of the key, so each overlay caches its own result.
        messageDigest.update("overlay.OverlayTransformation:$overlay".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is OverlayTransformation && other.overlay == overlay

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + overlay
}
