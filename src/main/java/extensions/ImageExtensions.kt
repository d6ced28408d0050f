package extensions

import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.view.updateLayoutParams
import app.extensions2.isActivityAlive
import com.bumptech.glide.Glide

/*
 * Image loading of the views, through Glide. A request for a destroyed activity is skipped.
 */

/** Loads url, or fallbackUrl when url is null or fails. A blur hash is not drawn; the view stays empty until the image comes. */
fun ImageView.loadImage(url: String?, fallbackUrl: String? = null, blurHash: String? = null) {
    if (!isActivityAlive(context)) return
    val request = Glide.with(this).load(url ?: fallbackUrl)
    val withFallback = if (url != null && fallbackUrl != null) request.error(Glide.with(this).load(fallbackUrl)) else request
    withFallback.into(this)
}

/** Loads url with a placeholder, sized to desiredWidth when given. */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, desiredWidth: Int? = null) {
    if (!isActivityAlive(context)) return
    var request = Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
    if (desiredWidth != null) request = request.override(desiredWidth, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
    request.into(this)
}

/** Loads url with a placeholder, its corners rounded by cornerSize pixels. */
fun ImageView.load(url: String?, @DrawableRes placeholderRes: Int, cornerSize: Int) {
    if (!isActivityAlive(context)) return
    Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes)
        .transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(maxOf(cornerSize, 1))).into(this)
}

/** Loads a logo at the height the dimension gives, with its text read out by accessibility services. */
fun ImageView.loadImage(url: String?, contentDescription: String?, @DimenRes heightRes: Int) {
    this.contentDescription = contentDescription
    updateLayoutParams { height = resources.getDimensionPixelSize(heightRes) }
    loadImage(url)
}

fun ImageView.loadLogo(url: String?, fallbackUrl: String? = null) = loadImage(url, fallbackUrl)

fun ImageView.loadLogo(url: String?, @DimenRes heightRes: Int) {
    updateLayoutParams { height = resources.getDimensionPixelSize(heightRes) }
    loadImage(url)
}

/** Loads url at the given width (the view's measured one), the request shaped by [configure] first. */
fun ImageView.loadImage(url: String?, width: Int, configure: (com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>) -> Unit) {
    if (!isActivityAlive(context)) return
    val request = Glide.with(this).load(url)
    configure(request)
    if (width > 0) request.override(width, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
    request.into(this)
}
