/*
 * Layers a content image and a logo. The main image fills the box, and a second box on top paints
 * the tile overlay brush and holds the logo at a fixed size, inset from the top-start corner by
 * spaceSmall. Both images load asynchronously, with optional placeholder URLs supplied by the
 * caller.
 */
package search.card

import androidx.compose.foundation.background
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

@Composable
fun ContentThumbnail(
    modifier: Modifier,
    image: String,
    logo: String,
    placeholderUrl: String? = null,
    logoPlaceholderUrl: String? = null,
) {
    Box(modifier) {
        // Only the main image gets the built-in placeholder drawable and an error drawable; the
        // logo opts out of the error drawable.
        AsyncImage(
            Modifier.fillMaxSize(),
            image,
            null,
            true,
            placeholder = Drawables.placeholder,
            withErrorDrawable = true,
            urlPlaceholder = placeholderUrl
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.tile.overlayBrush)
                .padding(
                    start = AppTheme.dimensions.spaceSmall,
                    top = AppTheme.dimensions.spaceSmall
                ),
        ) {
            AsyncImage(
                Modifier
                    .width(AppTheme.dimensions.logoWidth)
                    .height(AppTheme.dimensions.logoHeight),
                logo,
                null,
                urlPlaceholder = logoPlaceholderUrl,
                withErrorDrawable = false,
            )
        }
    }
}
