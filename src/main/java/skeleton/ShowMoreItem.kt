package skeleton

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
    // With no border in any state, the focused state has no outline.
    val itemBorder = CardDefaults.border(
        border = Border.None,
        focusedBorder = Border.None,
        pressedBorder = Border.None,
    )
    // A transparent container leaves only the text visible.
    val itemColors = CardDefaults.colors(
        containerColor = Color.Transparent,
    )
    Card(
        onClick = { onClick() },
        modifier = modifier,
        colors = itemColors,
        border = itemBorder,
    ) {
        Text(
            text = stringResource(StringIds2.show_more),
            color = TvTheme.colors.secondary.colorTextLabel,
        )
    }
}
