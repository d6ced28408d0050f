/*
 * Renders one filter chip whose label and fill colors depend on its focus and selection state.
 * FilterItem reads focus from its own remembered interaction source and picks colors through two
 * helpers that rank focus above selection. It reports its SearchFilterType to onItemClick only
 * when the chip is not already selected.
 */
package app.search.overview

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.tv.material3.Text
import app.ui.theme.Styling
import search3.SearchFilterType

@Composable
internal fun FilterItem(
    text: String,
    selected: Boolean,
    type: SearchFilterType,
    onItemClick: (SearchFilterType) -> Unit,
) {
    // One remembered source per chip lets clickable and the focus collector see the same
    // interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Focus wins over selection: a chip that is both focused and selected uses textFocused and
    // fillFocused, not the selected colors.
    val foregroundColor = getForegroundColor(focused, selected)
    val backgroundColor = getBackgroundColor(focused, selected)
    // Clipping to CircleShape keeps the click indication inside the round shape. Clicks on a
    // selected chip do nothing, so choosing the current filter again never calls onItemClick.
    Box(
        modifier = Modifier
            .background(backgroundColor, shape = CircleShape)
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { if (!selected) onItemClick(type) },
            )
            .padding(horizontal = Styling.dimensions.spacingNormal, vertical = Styling.dimensions.spacingXSmall),
    ) {
        Text(
            text = text,
            color = foregroundColor,
            style = Styling.typography.titleLarge,
        )
    }
}

@Composable
private fun getForegroundColor(
    focused: Boolean,
    selected: Boolean,
) = when {
    focused -> Styling.colorSystem.chip.textFocused
    selected -> Styling.colorSystem.chip.textSelected
    else -> Styling.colorSystem.chip.text
}

@Composable
private fun getBackgroundColor(
    isFocused: Boolean,
    isSelected: Boolean,
) = when {
    // Same order as the text color, so a focused and selected chip gets fillFocused to match its
    // textFocused label.
    isFocused -> Styling.colorSystem.chip.fillFocused
    isSelected -> Styling.colorSystem.chip.fillSelected
    else -> Styling.colorSystem.chip.fill
}
