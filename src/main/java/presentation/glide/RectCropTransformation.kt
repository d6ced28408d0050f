package presentation.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Rect
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import f4.l_2
import h4.c_2
import i4.d_2
import java.security.MessageDigest
import kotlin.text.Charsets.UTF_8

class RectCropTransformation(private val rect: Rect) : l_2<Bitmap> {
	
	override fun a(
		context: Context,
		resource: c_2<Bitmap>,
		outWidth: Int,
		outHeight: Int,
	): c_2<Bitmap> {
		val pool = Glide.get(context).bitmapPool
		val sourceBitmap = resource.get()
		val outBitmap = cropBitmap(pool, sourceBitmap)
		// A new bitmap is wrapped with the pool so it can be recycled. If the crop handed back the
		// source, the original resource is reused.
		return if (sourceBitmap == outBitmap) resource else BitmapResource.obtain(outBitmap, pool)!!
	}
	
	override fun b(messageDigest: MessageDigest) {
		// Fixed ID plus toString, so digests differ exactly when the rect edges differ.
		messageDigest.update((ID + this).toByteArray(UTF_8))
	}
	
	override fun equals(other: Any?): Boolean {
		// equals and hashCode both depend only on rect, so equal crops hash alike.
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
	
	/**
	 * rect (10,20,110,70) yields a 100x50 bitmap holding that source region.
	 */
	private fun cropBitmap(pool: d_2, source: Bitmap): Bitmap {
		// Falls back to ARGB_8888 when the source reports no config.
		val config = source.config ?: ARGB_8888
		val out: Bitmap = pool.d(rect.width(), rect.height(), config)
		out.setHasAlpha(true)
		// This is the destination area, anchored at (0,0) in the output.
		val sourceRect = Rect(0, 0, rect.width(), rect.height())
		out.density = source.density
		Canvas(out).drawBitmap(source, rect, sourceRect, null)
		return out
	}
}
