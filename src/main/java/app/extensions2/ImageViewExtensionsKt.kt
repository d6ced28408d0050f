/*
 * Loads images into ImageViews with Glide. Each loader builds a request only when
 * context.isActivityAlive() returns true and otherwise does nothing. The loaders differ in how
 * they crop or round the image, whether they register an error fallback URL, and whether they use
 * a placeholder or cross-fade. Several pass the URL through resizeUrl, which uses
 * removeQueryParameters to swap any size query parameters for width and height values capped to
 * the screen. loadCropped chains two bitmap requests, cropping the first result to a rectangle
 * before setting it on the view.
 */
package app.extensions2

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.resources2.Dimens
import app.resources2.Drawables
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import presentation.glide.RectCropTransformation

/**
 * MultiTransformation applies CenterCrop before RoundedCorners, so the corner radius from
 * Dimens.imageCorners is drawn on the cropped bounds rather than the source image.
 */
fun ImageView.loadResource(@DrawableRes resource: Int) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resource)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(Dimens.imageCorners))
                )
            )
            .into(this)
    }
}

/**
 * The fallback URL is registered as Glide's error request only when it is non-null, so a failed
 * load can show it. The URL is not resized and no transform is applied.
 */
fun ImageView.loadWithThumbnail(url: String?, fallbackUrl: String? = null) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .also { if (fallbackUrl != null) it.error(fallbackUrl) }
            .into(this)
    }
}

/**
 * The URL is first capped by resizeUrl, and the caller's transformation comes after centerCrop in
 * the builder chain.
 */
fun ImageView.loadTransformed(
    imageUrl: String?,
    transformation: Transformation<Bitmap>,
    maxWidth: Int? = null,
    maxHeight: Int? = null
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(imageUrl, maxWidth, maxHeight))
            .centerCrop()
            .transform(transformation)
            .into(this)
    }
}

/**
 * This uses the same fallback handling as loadWithThumbnail, but centerInside scales the whole
 * image to fit inside the view without cropping. No resizing is done.
 */
fun ImageView.loadBitmap(url: String?, fallbackUrl: String?) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .also { if (fallbackUrl != null) it.error(fallbackUrl) }
            .centerInside()
            .into(this)
    }
}

/**
 * apply runs after the error request is set but before the placeholder and cross-fade options, so
 * any placeholder or transition it sets is replaced by those later calls.
 */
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
            .also { if (fallbackUrl != null) it.error(fallbackUrl) }
            .also(apply)
            .apply(
                RequestOptions()
                    .placeholder(Drawables.imagePlaceholder)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

/**
 * Unlike loadConfigured, the placeholder is skipped when initialPlaceHolder is null, and the
 * cross-fade depends on where the image data came from.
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
            .also { if (fallbackUrl != null) it.error(fallbackUrl) }
            .also(apply)
            .apply(RequestOptions().also { options -> initialPlaceHolder?.let { options.placeholder(it) } })
            .transition(
                DrawableTransitionOptions.with { dataSource, isFirstResource ->
                    // No transition for images served from the disk cache
                    if (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.DATA_DISK_CACHE) {
                        null
                    } else {
                        // For any source other than the two disk caches, a cross-fade factory is
                        // built with retryThresholdSeconds (300 by default) as its Builder
                        // argument. It is then asked for the transition for this source and
                        // first-resource flag.
                        DrawableCrossFadeFactory.Builder(retryThresholdSeconds)
                            .build()
                            .build(dataSource, isFirstResource)
                    }
                }
            )
            .into(this)
    }
}

/**
 * dpValue goes unchanged into RoundedCorners as the radius. There is no URL resizing, placeholder
 * or fallback.
 */
fun ImageView.loadRounded(url: String?, dpValue: Int) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(url)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(dpValue)
                )
            )
            .into(this)
    }
}

/**
 * This is the only loader here that takes its placeholder as a Drawable from the caller, and the
 * URL is capped by resizeUrl before loading.
 */
fun ImageView.loadWithPlaceholder(
    url: String?,
    placeholder: Drawable?,
    transformation: Transformation<Bitmap>,
    maxWidth: Int? = null,
    maxHeight: Int? = null
) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .load(resizeUrl(url, maxWidth, maxHeight))
            .placeholder(placeholder)
            .transform(transformation)
            .into(this)
    }
}

fun ImageView.loadWithDefaultTransform(url: String?) {
    // This is the same as loadRounded with the image_corners radius. The URL is not resized.
    loadRounded(url, resources.getDimensionPixelSize(Dimens.imageCorners))
}

/**
 * The first request only decodes the full bitmap. The crop happens in a second request, and the
 * result is set with setImageBitmap instead of into(this), so the view itself is never a Glide
 * target.
 */
fun ImageView.loadCropped(url: String?, rect: Rect) {
    if (context.isActivityAlive()) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                // The decoded bitmap becomes the model of a second request that crops it to rect
                // with RectCropTransformation. DiskCacheStrategy.ALL is set on both requests.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Glide.with(context)
                        .asBitmap()
                        .load(resource)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(RectCropTransformation(rect))
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                this@loadCropped.setImageBitmap(resource)
                            }

                            // Clearing does nothing, so the view keeps the last bitmap that was
                            // set on it.
                            override fun onLoadCleared(drawable: Drawable?) = Unit
                        })
                }

                override fun onLoadCleared(drawable: Drawable?) = Unit
            })
    }
}

/**
 * This caps the requested image size through URL query parameters.
 */
private fun ImageView.resizeUrl(url: String?, maxWidth: Int?, maxHeight: Int?): String? {
    // Null and empty URLs are returned as they are, so Glide receives the same model.
    if (url.isNullOrEmpty()) return url
    val newUrl = try {
        Uri.parse(url)
    } catch (e: Exception) {
        return url
    }
    // The old w, h, width and height parameters are stripped only when a new bound is given.
    // Otherwise the URL is rebuilt with its query unchanged.
    val urlBuilder = if (maxWidth != null || maxHeight != null) {
        newUrl
            .removeQueryParameters(listOf("w", "h", "width", "height"))
            .buildUpon()
    } else {
        newUrl.buildUpon()
    }
    // Each bound is capped to the display size. For example, with maxWidth 2000 on a screen 1080
    // pixels wide, a query of w=100&q=80 becomes q=80&width=1080.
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
