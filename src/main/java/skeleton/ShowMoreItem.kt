/*
 * Draws a tv-material Card labelled with the show_more string that forwards clicks to onClick. Its
 * look comes from the border and color sets built before the Card.
 */
package skeleton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import app.res.StringIds2

import theme.TvTheme

@Composable
fun ShowMoreItem(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Focused, it shows the white outline of the row's cards; otherwise it has none.
    val itemBorder = CardDefaults.border(
        border = Border.None,
        focusedBorder = Border(BorderStroke(TvTheme.spacing.borderWidth, Color.White)),
        pressedBorder = Border.None,
    )
    // The transparent container leaves only the label visible over whatever lies behind the card.
    val itemColors = CardDefaults.colors(
        containerColor = Color.Transparent,
    )
    Card(
        onClick = { onClick() },
        modifier = modifier,
        colors = itemColors,
        border = itemBorder,
    ) {
        // The inner padding keeps the label clear of the focus outline.
        Text(
            text = stringResource(StringIds2.show_more),
            color = TvTheme.colors.secondary.colorTextLabel,
            modifier = Modifier.padding(TvTheme.spacing.space4),
        )
    }
}
