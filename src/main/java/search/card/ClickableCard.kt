/*
 * Draws a rounded card whose border turns white while the card has focus. Clicks and focus share
 * one interaction source, and the focus state read from that source drives the border colour.
 */
package search.card

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import theme.TvTheme

/**
 * A focusable card of the search results: [onClick] on select (D-pad centre or touch), a border while
 * it has focus.
 */
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered so the same source survives recomposition; a new source on each pass would lose
    // the focus state collected from it.
    val interactionSource = remember { MutableInteractionSource() }
    // Read as State, so a change of focus recomposes the card and redraws the border.
    val focused by interactionSource.collectIsFocusedAsState()
    // The modifier order matters here. Clip comes first so the content is cut to the rounded
    // shape, and the border uses the same shape. With indication set to null there is no ripple,
    // so the border is the only sign of focus.
    Box(
        modifier
            .clip(RoundedCornerShape(TvTheme.spacing.radius1))
            .border(TvTheme.spacing.borderWidth, if (focused) Color.White else Color.Transparent, RoundedCornerShape(TvTheme.spacing.radius1))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .focusable(interactionSource = interactionSource),
    ) {
        // Content is drawn inside the clipped box.
        content()
    }
}
