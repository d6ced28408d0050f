/*
 * Lays out a HeaderRow as one Compose row, loading the optional logo through AsyncImage keyed by
 * the model's icon signature and drawing the title in the theme's H1 style.
 */
package app.filters

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.listing.HeaderRow
import imageloading.AsyncImage
import theme.AppTheme
import theme.TvTheme

/** The placement page's header: its icon (a broadcaster's logo), when it has one, beside its title. */
@Composable
fun FilterHeader(
    model: HeaderRow,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // No iconUrl means no image at all; the end padding comes after the fixed size, so it eats
        // into the logo's width instead of widening its slot.
        model.iconUrl?.let { icon ->
            AsyncImage(
                Modifier
                    .width(AppTheme.dimensions.logoWidth)
                    .height(AppTheme.dimensions.logoHeight)
                    .padding(end = AppTheme.spacing.p12),
                icon,
                null,
                cacheKey = model.iconUrlSignature,
            )
        }
        Text(model.title, color = TvTheme.colors.primary.colorText, style = TvTheme.typography.H1)
    }
}
