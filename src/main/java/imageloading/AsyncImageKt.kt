/*
 * Loads remote images into Compose through Glide, first rewriting the URL so the server can send a
 * copy no larger than the space the image gets. AsyncImage reads its layout constraints and passes
 * a size to resizeUrl: the bounded width first, then the bounded height, then the screen width. It
 * then adds the optional box scaling, fixed sizes, placeholder, error drawable, thumbnail and
 * cache signature to the Glide request. resizeUrl strips any existing w, h, width and height query
 * parameters before adding its own, capped at the screen size.
 */
package imageloading

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import app.extensions2.removeQueryParameters
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.signature.ObjectKey
import glidesize.BoxSizeOption

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AsyncImage(
  modifier: Modifier = Modifier,
  imageUrl: String,
  contentDescription: String?,
  scaleToBox: Boolean = false,
  width: Int? = null,
  height: Int? = null,
  cacheKey: String? = null,
  useResizedUrl: Boolean = true,
  placeholder: Int? = null,
  urlPlaceholder: String? = null,
  withErrorDrawable: Boolean = true,
) {
  BoxWithConstraints {
    // Request an image sized to the available space, falling back to a default width
    val finalUrl = if (useResizedUrl) {
      when {
        // A bounded width wins; for example, maxWidth 600 adds width=600, or the screen width if
        // that is smaller.
        constraints.maxWidth != Constraints.Infinity && constraints.maxWidth > 0 -> resizeUrl(imageUrl, width = constraints.maxWidth)
        // This branch runs only when the width is unbounded or zero, as in a horizontally
        // scrolling row, so the image is sized by height instead.
        constraints.maxHeight != Constraints.Infinity && constraints.maxHeight > 0 -> resizeUrl(imageUrl, height = constraints.maxHeight)
        else -> resizeUrl(imageUrl, width = LocalContext.current.resources.displayMetrics.widthPixels)
      }
    } else {
      imageUrl
    }

    val context = LocalContext.current
    GlideImage(
      model = finalUrl,
      contentDescription = contentDescription,
      modifier = modifier,
      contentScale = ContentScale.Crop,
      requestBuilderTransform = {
        if (scaleToBox) {
          it.transform(BoxSizeOption(constraints.maxWidth, constraints.maxHeight))
        }

        if (width != null) {
          // Keeps any height already overridden, so width and height can each be set without
          // clearing the other.
          it.override(width, it.overrideHeight)
        }

        if (height != null) {
          it.override(it.overrideWidth, height)
        }

        placeholder?.let { id -> it.placeholder(id) }
        if (withErrorDrawable) it.error(placeholder ?: app.resources2.Drawables.placeholder)
        urlPlaceholder?.let { url -> it.thumbnail(com.bumptech.glide.Glide.with(context).load(url)) }

        if (cacheKey != null) {
          // A different cache key gives a different signature, so Glide reloads the image even
          // when the URL is unchanged.
          it.signature(ObjectKey(cacheKey))
        }

        it
      },
    )
  }
}

@Composable
fun resizeUrl(url: String?, width: Int? = null, height: Int? = null): String? {
  val context = LocalContext.current

  // Null or empty URLs are returned as they are.
  if (url.isNullOrEmpty()) return url
  
  // Cache the parsed Uri across recompositions
  val originalUri = remember(url) {
    // If parsing throws, the original URL is returned instead of failing the composition.
    try { android.net.Uri.parse(url) } catch (e: Exception) { null }
  } ?: return url

  val builder = if (width != null || height != null) {
    originalUri.removeQueryParameters(
      listOf(
        "w",
        "h",
        "width",
        "height"
      )
    ).buildUpon()
  } else {
    originalUri.buildUpon()
  }

  if (width != null) {
    // For example, a width of 2000 on a screen 1080 pixels wide is sent as width=1080.
    builder.appendQueryParameter("width", width.coerceAtMost(context.resources.displayMetrics.widthPixels).toString())
  }

  if (height != null) {
    builder.appendQueryParameter("height", height.coerceAtMost(context.resources.displayMetrics.heightPixels).toString())
  }

  return builder.build().toString()
}
