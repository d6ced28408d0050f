/*
 * Stand-in for Glide's Compose integration (com.github.bumptech.glide:compose), which ~/.m2 does not
 * hold: GlideImage shows an ImageView inside an AndroidView and loads the model into it with Glide's
 * view API (Glide itself is served), after the caller's request transform.
 */
package com.bumptech.glide.integration.compose

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGlideComposeApi

typealias RequestBuilderTransform<T> = (RequestBuilder<T>) -> RequestBuilder<T>

@ExperimentalGlideComposeApi
@Composable
fun GlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    requestBuilderTransform: RequestBuilderTransform<Drawable> = { it },
) {
    AndroidView(
        factory = { ImageView(it) },
        modifier = modifier,
        update = { view ->
            view.contentDescription = contentDescription
            view.scaleType = when (contentScale) {
                ContentScale.Crop -> ImageView.ScaleType.CENTER_CROP
                ContentScale.FillBounds -> ImageView.ScaleType.FIT_XY
                ContentScale.Inside -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.FIT_CENTER
            }
            requestBuilderTransform(Glide.with(view).load(model)).into(view)
        },
    )
}
