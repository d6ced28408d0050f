/*
 * Loads a URL's bitmap through Glide on the IO dispatcher and draws it as a Compose image. An
 * empty Box with the same modifier takes its place while loading, for a null or empty URL, or when
 * the load fails.
 */
package app.ui.image

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An image loaded from [model] (a URL) by Glide, drawn once it has loaded; until then, or when it
 * fails, the space stays empty.
 */
@Composable
fun Image(
    model: String?,
    contentDescription: String?,
    colorFilter: ColorFilter?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The state is remembered across model changes while only the producer restarts. A new URL
    // therefore keeps showing the previous bitmap until its own load finishes, but a null or empty
    // model clears it at once.
    val bitmap by produceState<ImageBitmap?>(null, model) {
        value = if (model.isNullOrEmpty()) null else withContext(Dispatchers.IO) {
            // submit().get() blocks an IO thread until Glide finishes, and runCatching turns any
            // exception into null. The application context keeps the request off the screen's
            // lifecycle.
            runCatching { Glide.with(context.applicationContext).asBitmap().load(model).submit().get().asImageBitmap() }.getOrNull()
        }
    }
    val loaded = bitmap
    if (loaded == null) {
        // The Box keeps whatever size the modifier sets, so the layout does not shift when the
        // image arrives.
        Box(modifier)
    } else {
        androidx.compose.foundation.Image(loaded, contentDescription, modifier, colorFilter = colorFilter)
    }
}
