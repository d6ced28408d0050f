/*
 * Stacks two asynchronously loaded images. The main image fills the box and shows a placeholder
 * while it loads. The logo is drawn at a fixed size from the theme dimensions.
 */
package search.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources2.Drawables
import imageloading.AsyncImage
import theme.AppTheme

/** A list item's thumbnail: the image with the channel logo over its top left (the logo cached under its signature). */
@Composable
fun ContentTileBackground(
    modifier: Modifier = Modifier,
    image: String,
    logo: String,
    logoSignature: String? = null,
) {
    // A Box draws its children in order, so the logo, drawn second, sits over the image.
    Box(modifier) {
        AsyncImage(Modifier.fillMaxSize(), image, null, placeholder = Drawables.placeholder)
        // No error drawable is set, so a logo that fails to load leaves the image uncovered. The
        // cache key is null unless a signature is given.
        AsyncImage(
            Modifier
                .padding(start = AppTheme.dimensions.spaceSmall, top = AppTheme.dimensions.spaceSmall)
                .width(AppTheme.dimensions.logoWidth)
                .height(AppTheme.dimensions.logoHeight),
            logo,
            null,
            cacheKey = logoSignature,
            withErrorDrawable = false,
        )
    }
}
