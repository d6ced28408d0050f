/*
 * Renders a one-line text label in the tile date color and date typography, applying the caller's
 * modifier as given.
 */
package search.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

@Composable
fun ContentTileDate(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text,
        modifier = modifier,
        color = AppTheme.colors.tile.dateText,
        maxLines = 1,
        style = AppTheme.typography.dateLabel,
    )
}
