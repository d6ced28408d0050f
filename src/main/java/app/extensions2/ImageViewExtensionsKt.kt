package app.extensions2

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.resources2.Drawables
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import presentation.glide.RectCropTransformation

fun ImageView.loadResource(@DrawableRes resource: Int) {
    // Glide.with throws for a destroyed activity, so every loader here skips the request when
    // isActivityAlive fails.
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resource)
            .r0(
                f4.f_2(
                    com.bumptech.glide.load.resource.bitmap.l_2(),
                    y8.c_2(Drawables.imageCorners)
                )
            )
            .into(this)
    }
}

/**
 * A fallback request is attached only when fallbackUrl is non-null. Without one, a failed load
 * shows nothing.
 */
fun ImageView.loadWithThumbnail(url: String?, fallbackUrl: String? = null) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .also { if (fallbackUrl != null) it.l0(z4.d_2(fallbackUrl)) }
            .into(this)
    }
}

fun ImageView.loadTransformed(
    imageUrl: String?,
    transformation: f4.l_2,
    maxWidth: Int? = null,
    maxHeight: Int? = null
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(imageUrl, maxWidth, maxHeight))
            .d()
            .r0(transformation)
            .into(this)
    }
}

fun ImageView.loadBitmap(url: String?, fallbackUrl: String?) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .also { if (fallbackUrl != null) it.l0(z4.d_2(fallbackUrl)) }
            .e()
            .into(this)
    }
}

fun ImageView.loadConfigured(
    url: String?,
    fallbackUrl: String? = null,
    maxWidth: Int? = null,
    maxHeight: Int? = null,
    apply: Function1<RequestBuilder<Drawable>, Unit> = {}
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(url, maxWidth, maxHeight))
            .also { if (fallbackUrl != null) it.l0(z4.d_2(fallbackUrl)) }
            .also(apply)
            .apply(
                w4.f_2()
                    .j(Drawables.imagePlaceholder)
            )
            .transition(p4.k_2.j())
            .into(this)
    }
}

/**
 * A null initialPlaceHolder leaves the options without a placeholder. retryThresholdSeconds
 * defaults to 300 and is passed to every transition that is not from the disk cache.
 */
fun ImageView.loadWithRetry(
    url: String?,
    fallbackUrl: String? = null,
    maxWidth: Int? = null,
    maxHeight: Int? = null,
    initialPlaceHolder: Int? = Drawables.imagePlaceholder,
    retryThresholdSeconds: Int = 300,
    apply: Function1<RequestBuilder<Drawable>, Unit> = {}
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(url, maxWidth, maxHeight))
            .also { if (fallbackUrl != null) it.l0(z4.d_2(fallbackUrl)) }
            .also(apply)
            .apply(w4.f_2().also { options -> initialPlaceHolder?.let { options.j(it) } })
            .transition(
                p4.k_2.i { dataSource, isFirstResource ->
                    // No transition for images served from the disk cache
                    if (dataSource == f4.a_2.RESOURCE_DISK_CACHE || dataSource == f4.a_2.DATA_DISK_CACHE) {
                        null
                    } else {
                        y4.a_2.a_3(retryThresholdSeconds)
                            .a()
                            .a(dataSource, isFirstResource)
                    }
                }
            )
            .into(this)
    }
}

fun ImageView.loadRounded(url: String?, dpValue: Int) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .r0(
                f4.f_2(
                    com.bumptech.glide.load.resource.bitmap.l_2(),
                    y8.c_2(dpValue)
                )
            )
            .into(this)
    }
}

fun ImageView.loadWithPlaceholder(
    url: String?,
    placeholder: Drawable?,
    transformation: f4.l_2,
    maxWidth: Int? = null,
    maxHeight: Int? = null
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(url, maxWidth, maxHeight))
            .d0(placeholder)
            .r0(transformation)
            .into(this)
    }
}

fun ImageView.loadWithDefaultTransform(url: String?) {
    // This is the same as loadRounded with Drawables.imageCorners. The URL is not resized.
    loadRounded(url, Drawables.imageCorners)
}

/**
 * Two requests run. The first fetches the full bitmap, and the second crops that bitmap with
 * RectCropTransformation. The result goes through setImageBitmap, not into(this).
 */
fun ImageView.loadCropped(url: String?, rect: Rect) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .h(h4.a_2.d)
            .into(object : x4.c_2<Bitmap>() {
                // The crop only starts once the first request has delivered a bitmap.
                override fun c(resource: Bitmap, transition: y4.d_2<in Bitmap>?) {
                    Glide.with(context)
                        .asBitmap()
                        .load(resource)
                        .h(h4.a_2.d)
                        .r0(RectCropTransformation(rect))
                        .into(object : x4.c_2<Bitmap>() {
                            override fun c(resource: Bitmap, transition: y4.d_2<in Bitmap>?) {
                                // this@loadCropped is needed because a bare this here is the inner
                                // target object.
                                this@loadCropped.setImageBitmap(resource)
                            }

                            override fun j(drawable: Drawable?) = Unit
                        })
                }

                override fun j(drawable: Drawable?) = Unit
            })
    }
}

/**
 * A null or empty url comes back unchanged. A limit is capped at the screen size. Example:
 * maxWidth 2000 on a screen 1080 px wide gives width=1080.
 */
private fun ImageView.resizeUrl(url: String?, maxWidth: Int?, maxHeight: Int?): String? {
    if (url.isNullOrEmpty()) return url
    val newUrl = try {
        Uri.parse(url)
    } catch (e: Exception) {
        // If parsing throws, the caller's url is loaded as given.
        return url
    }
    // Old size parameters are removed only when a new limit is set. For example, img.jpg?w=50&q=80
    // with maxWidth 400 becomes img.jpg?q=80&width=400.
    val urlBuilder = if (maxWidth != null || maxHeight != null) {
        newUrl
            .removeQueryParameters(listOf("w", "h", "width", "height"))
            .buildUpon()
    } else {
        newUrl.buildUpon()
    }
    maxWidth?.let {
        urlBuilder.appendQueryParameter(
            "width",
            it.coerceAtMost(context.resources.displayMetrics.widthPixels).toString()
        )
    }
    maxHeight?.let {
        urlBuilder.appendQueryParameter(
            "height",
            it.coerceAtMost(
                context.resources.displayMetrics.heightPixels,
            ).toString()
        )
    }
    return urlBuilder.build().toString()
}
