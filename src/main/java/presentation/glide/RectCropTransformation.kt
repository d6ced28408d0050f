/*
 * Crops a bitmap to a fixed rectangle for Glide by drawing that region into a pooled bitmap of the
 * rectangle's size. Equality, hash code and the disk cache key all come from the rectangle, so
 * equal rectangles count as one transformation and different crops are cached apart.
 */
package presentation.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest
import kotlin.text.Charsets.UTF_8

class RectCropTransformation(private val rect: Rect) : Transformation<Bitmap> {
	
	override fun transform(
		context: Context,
		resource: Resource<Bitmap>,
		outWidth: Int,
		outHeight: Int,
	): Resource<Bitmap> {
		val pool = Glide.get(context).bitmapPool
		val sourceBitmap = resource.get()
		val outBitmap = cropBitmap(pool, sourceBitmap)
		// Reuses the original resource if the crop returns the same bitmap object; otherwise it
		// wraps the new bitmap with the pool so the pool can recycle it.
		return if (sourceBitmap == outBitmap) resource else BitmapResource.obtain(outBitmap, pool)!!
	}
	
	override fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update((ID + this).toByteArray(UTF_8))
	}
	
	override fun equals(other: Any?): Boolean {
		return other is RectCropTransformation && other.rect == rect
	}
	
	override fun hashCode(): Int {
		return 1353968721 + rect.hashCode()
	}
	
	override fun toString(): String {
		return "RectCropTransformation(bottom=${rect.bottom}, top=${rect.top}, left=${rect.left}, right=${rect.right})"
	}
	
	companion object {
		private const val ID = "nl.norvovo.shared.presentation.components.glide.RectCropTransformation"
	}
	
	private fun cropBitmap(pool: BitmapPool, source: Bitmap): Bitmap {
		val config = source.config ?: ARGB_8888
		val out: Bitmap = pool.get(rect.width(), rect.height(), config)
		out.setHasAlpha(true)
		// Example: rect (10, 20, 110, 70) gives a 100 by 50 output, and the source region x
		// 10..110, y 20..70 is drawn into sourceRect, which spans the whole output.
		val sourceRect = Rect(0, 0, rect.width(), rect.height())
		out.density = source.density
		Canvas(out).drawBitmap(source, rect, sourceRect, null)
		return out
	}
}
