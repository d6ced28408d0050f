/*
 * Wraps caller content in a TV Material3 Card that has theme-sized rounded corners, no border in
 * any state, and a background that changes colour while the card is pressed. A single remembered
 * interaction source is handed to the Card and also read for its pressed state, so the Card's own
 * press events drive the colour choice.
 */
package search.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import theme.AppTheme

@Composable
fun ContentCard(
    modifier: Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // remember keeps one source across recompositions, so the Card emits into the same instance
    // that isPressed observes.
    val interactionSource = remember { MutableInteractionSource() }
    // A delegated State: reading it below makes the Card recompose with the new colour on each
    // press and release.
    val isPressed by interactionSource.collectIsPressedAsState()

    Card(
        onClick = { onClick() },
        shape = CardDefaults.shape(RoundedCornerShape(AppTheme.dimensions.cornerRadius)),
        colors = CardDefaults.colors(
            containerColor = getCardBackgroundColor(isPressed),
        ),
        border = CardDefaults.border(
            border = Border.None,
            focusedBorder = Border.None,
            pressedBorder = Border.None,
        ),
        interactionSource = interactionSource,
        modifier = modifier,
    ) {
        content()
    }
}

/**
 * Pressed maps to colorPrimary and anything else to colorMidnight, so the container colour depends
 * only on the press flag.
 */
@Composable
private fun getCardBackgroundColor(isPressed: Boolean): Color {
    return if (isPressed) {
        AppTheme.colors.background.colorPrimary
    } else {
        AppTheme.colors.background.colorMidnight
    }
}
