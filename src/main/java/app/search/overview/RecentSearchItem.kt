/*
 * Draws a single recent search as a pill-shaped chip whose colours follow its focus state. A short
 * click opens the search and a long click deletes it. One interaction source is shared by the
 * click handling and the focus collector. When the chip gains or loses focus, the flag flips, the
 * composable recomposes and the colour helpers pick the focused or normal theme colour.
 */
package app.search.overview

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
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
import search2.RecentSearchItemDisplay
import app.theme.AppTheme

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
@Composable
fun RecentSearchItem(
    modifier: Modifier = Modifier,
    state: RecentSearchItemDisplay,
    onContentClick: (Int) -> Unit,
    onDeleteClick: (Int) -> Unit,
) {
    // Remembered so the same source survives recomposition; a new one on each pass would lose the
    // focus state being tracked.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val foregroundColor = getForegroundColor(isFocused = isFocused)
    // Order matters here. The background is painted before clipping, the clip keeps the click
    // indication inside the circle, and padding comes after the clickable so the padded area still
    // responds to clicks.
    Box(
        modifier =
        modifier
            .background(getBackgroundColor(isFocused = isFocused), CircleShape)
            .clip(CircleShape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onLongClick = { onDeleteClick(state.id) },
                onClick = { onContentClick(state.id) },
            ).padding(
                horizontal = AppTheme.dimensions.componentSpacingLarge,
                vertical = AppTheme.dimensions.componentPaddingVertical,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Limited to one line so a long search term does not make the chip taller.
        Text(
            text = state.searchTerm,
            color = foregroundColor,
            maxLines = 1,
            style = AppTheme.typography.body1,
        )
    }
}

/**
 * Returns the text colour for the chip, switching to the focused content colour whenever isFocused
 * is true.
 */
@Composable
@SuppressLint("TopLevelReadOnlyComposableAnnotation")
private fun getForegroundColor(isFocused: Boolean): Color =
    if (isFocused) {
        AppTheme.colors.interactive.contentFocused
    } else {
        AppTheme.colors.interactive.content
    }

@Composable
@SuppressLint("TopLevelReadOnlyComposableAnnotation")
private fun getBackgroundColor(isFocused: Boolean): Color =
    if (isFocused) {
        AppTheme.colors.interactive.backgroundFocused
    } else {
        AppTheme.colors.interactive.background
    }
