/*
 * Draws a retry control made of a tinted icon and a label, with colors that change with focus.
 * ErrorRetryButton keeps a remembered MutableInteractionSource and reads the focus state from it.
 * It then hands both to ErrorRetryButtonView, which passes that same source to clickable, so the
 * focus it reports belongs to the Row itself. The view picks its foreground, background and border
 * colors from the focus flag through Boolean extensions, and it calls retryClick on each click.
 */
package app.search.overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text
import app.resources2.Drawables
import app.res.StringIds2
import app.ui.theme.Styling

@Composable
internal fun ErrorRetryButton(
    retryClick: () -> Unit,
) {
    // remember keeps one source across recompositions; a new source on each pass would lose the
    // focus state collected below.
    val interactionSource = remember { MutableInteractionSource() }
    // This state changes when the Row gains or loses focus, which recomposes the view with the
    // matching colors.
    val focused by interactionSource.collectIsFocusedAsState()
    ErrorRetryButtonView(interactionSource, focused, retryClick)
}

@Composable
private fun ErrorRetryButtonView(
    interactionSource: MutableInteractionSource,
    focused: Boolean,
    onRetryClick: () -> Unit,
) {
    // All three colors come from the one focus flag, so the icon, label, fill and border switch
    // together.
    val foregroundColor = focused.getForegroundColor()
    val backgroundColor = focused.getBackgroundColor()
    val borderColor = focused.getBorderColor()
    // Modifier order matters here: the first padding sits outside the fill, border and click area
    // as top spacing, while the last padding sits inside them as the inner margin. With indication
    // set to null, focus shows only through the color changes.
    Row(
        modifier = Modifier
            .padding(top = Styling.dimensions.spacingNormal)
            .background(backgroundColor, RoundedCornerShape(Styling.dimensions.cornerRadius))
            .border(Styling.dimensions.borderWidth, borderColor, RoundedCornerShape(Styling.dimensions.cornerRadius))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onRetryClick)
            .padding(horizontal = Styling.dimensions.spacingLarge, vertical = Styling.dimensions.spacingNormal),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so the label beside the icon carries the meaning; the tint
        // makes the icon match the text color.
        Image(
            painter = painterResource(id = Drawables.ic_retry),
            contentDescription = null,
            modifier = Modifier.size(Styling.dimensions.spacingLarge),
            colorFilter = ColorFilter.tint(foregroundColor),
        )
        Text(
            text = stringResource(id = StringIds2.retry),
            modifier = Modifier.padding(start = Styling.dimensions.spacingXSmall),
            color = foregroundColor,
            textAlign = TextAlign.Center,
            style = Styling.typography.titleMedium,
        )
    }
}

@Composable
private fun Boolean.getForegroundColor() = when (this) {
    true -> Styling.colorSystem.actionPrimary.onTextFocused
    false -> Styling.colorSystem.actionPrimary.onText
}

@Composable
private fun Boolean.getBackgroundColor() = when (this) {
    true -> Styling.colorSystem.actionPrimary.fillFocused
    false -> Styling.colorSystem.actionPrimary.fill
}

@Composable
private fun Boolean.getBorderColor() = when (this) {
    true -> Styling.colorSystem.actionPrimary.border
    false -> Styling.colorSystem.actionPrimary.border
}
