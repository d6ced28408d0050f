/*
 * Draws one pill-shaped filter chip whose background, border and text colours follow its focus and
 * selection state. Both click and long click fire the same callback. Focus is read from the same
 * interaction source that the clickable modifier feeds, so the colours track real focus changes.
 */
package app.filters

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import app.theme.AppTheme

@Composable
fun FiltersListItem(
    text: String,
    isSelected: Boolean,
    onItemClick: () -> Unit,
) {
    // Remembered so the same source and its focus stream last across recompositions. A new source
    // on each pass would lose the focus state.
    val interaction = remember { MutableInteractionSource() }
    // A change in focus recomposes the chip, so the colour helpers run again.
    val isFocused by interaction.collectIsFocusedAsState()
    // The clip comes before the background so the fill takes the circle shape rather than a
    // rectangle.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color = getBackgroundColor(isFocused, isSelected))
            .border(
                width = AppTheme.dimens.borderWidth,
                color = getBorderColor(isFocused, isSelected),
                shape = CircleShape,
            )
            .combinedClickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                onLongClick = onItemClick,
                onClick = onItemClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = getTextColor(isFocused, isSelected),
            style = AppTheme.typography.label,
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimens.spacing,
                    vertical = AppTheme.dimens.itemSpacing,
                ),
        )
    }
}

@Composable
private fun getBackgroundColor(
    isFocused: Boolean,
    isSelected: Boolean,
): Color {
    // The combined focused-and-selected case must be tested first. Otherwise the isSelected or
    // isFocused branch would match, and the combined colour would never show.
    return when {
        isFocused && isSelected -> AppTheme.colors.filters.backgroundSelectedFocused
        isSelected -> AppTheme.colors.filters.backgroundSelected
        isFocused -> AppTheme.colors.filters.backgroundFocused
        else -> AppTheme.colors.filters.background
    }
}

@Composable
private fun getBorderColor(
    isFocused: Boolean,
    isSelected: Boolean,
) =
    when {
        isFocused && isSelected -> AppTheme.colors.filters.borderSelectedFocused
        isSelected -> AppTheme.colors.filters.borderSelected
        isFocused -> AppTheme.colors.filters.borderFocused
        else -> AppTheme.colors.filters.border
    }

@Composable
private fun getTextColor(
    isFocused: Boolean,
    isSelected: Boolean,
) = when {
    isFocused && isSelected -> AppTheme.colors.filters.textSelectedFocused
    // Selection alone does not change the text colour; only focus does. A selected, unfocused chip
    // therefore uses the same text colour as an unselected one.
    isSelected -> AppTheme.colors.filters.text
    isFocused -> AppTheme.colors.filters.textFocused
    else -> AppTheme.colors.filters.text
}
