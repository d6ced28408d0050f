/*
 * Draws one suggestion as a rounded, clickable row whose colors follow keyboard or remote focus.
 * The interaction source given to clickable records focus, and the three private helpers turn that
 * flag into theme colors. The model's three nullable text parts are drawn left to right as
 * contentBefore, contentAfter, match. contentAfter alone uses the emphasis font and the highlight
 * colors.
 */
package app.search.overview

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.tv.material3.Text
import app.ui.fonts.AppFonts
import app.ui.theme.AppTheme
import search2.SuggestionModel

@Composable
fun SuggestionsItem(
    model: SuggestionModel,
    onItemClick: () -> Unit,
) {
    // Remembering keeps one source across recompositions, so the focus that clickable reports into
    // it is the focus read back on the next line.
    val interactionSource = remember { MutableInteractionSource() }
    // The item counts as selected while it holds focus.
    val isSelected by interactionSource.collectIsFocusedAsState()
    // All three colors are read again whenever isSelected changes, so the whole row restyles on
    // focus gain or loss.
    val foregroundColor = getForegroundColor(isSelected)
    val foregroundSelectedColor = getForegroundSelectedColor(isSelected)
    val backgroundColor = getBackgroundColor(isSelected)

    Row(
        modifier =
            Modifier
                .background(backgroundColor, RoundedCornerShape(AppTheme.spacing.cornerRadius))
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = onItemClick,
                )
                .padding(horizontal = AppTheme.spacing.horizontalPadding, vertical = AppTheme.spacing.verticalPadding)
                .clip(RoundedCornerShape(AppTheme.spacing.cornerRadius)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each part is skipped when null, so a model with all three parts null renders an empty
        // padded pill.
        model.contentBefore?.let {
            Text(
                text = it,
                color = foregroundColor,
                style = AppTheme.typography.body,
            )
        }
        model.contentAfter?.let {
            Text(
                text = it,
                color = foregroundSelectedColor,
                style = AppTheme.typography.body.copy(fontFamily = AppFonts.emphasis),
            )
        }
        model.match?.let {
            Text(
                text = it,
                color = foregroundColor,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun getForegroundColor(isSelected: Boolean) =
    when {
        // secondary serves as the foreground when focused and as the background when unfocused.
        isSelected -> AppTheme.colors.suggestion.primary
        else -> AppTheme.colors.suggestion.secondary
    }

@Composable
private fun getForegroundSelectedColor(isSelected: Boolean) =
    when {
        isSelected -> AppTheme.colors.suggestion.highlight
        else -> AppTheme.colors.suggestion.highlightDimmed
    }

@Composable
private fun getBackgroundColor(isSelected: Boolean) =
    when {
        // A focused item uses secondary as its background, while primary becomes its text color.
        isSelected -> AppTheme.colors.suggestion.secondary
        else -> AppTheme.colors.suggestion.tertiary
    }
