/*
 * Renders one Text in the TV theme's primary text colour and H1Medium style.
 */
package search.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.TvTheme

/** A card's title: at most [maxLines] lines, cut with an ellipsis. */
@Composable
fun ContentTileTitle(
    modifier: Modifier = Modifier,
    maxLines: Int,
    title: String,
) {
    // The line limit comes from the caller; the card grid passes 2.
    Text(
        title,
        modifier = modifier,
        color = TvTheme.colors.primary.colorText,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        style = TvTheme.typography.H1Medium,
    )
}
