/*
 * Draws the sort selector as a rounded, clickable box holding a sort icon, the name of the
 * selected sort option and a down chevron. The box's focus state picks primary or secondary theme
 * colors for the background, the border and the shared tint of the icons and text. A click calls
 * the caller's handler, which takes no argument.
 */
package app.search.overview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.components.SortOption
import app.resources2.Drawables
import app.theme.AppTheme

@Composable
fun SortOptionSelector(
	modifier: Modifier = Modifier,
	selectedSortOption: SortOption,
	onClick: () -> Unit
) {
	// The same interaction source is given to clickable below, so the focus that clickable reports
	// is the focus read here; it is remembered so it outlives recomposition.
	val interactionSource = remember { MutableInteractionSource() }
	// The colors follow the focus state of the selector
	val selected by interactionSource.collectIsFocusedAsState()
	val foregroundColor = getForegroundColor(selected = selected)
	val bgColor = getBackgroundColor(selected = selected)
	val borderColor = getBorderColor(selected = selected)

	// Clip, border and background all use the same corner radius, so the focus indication, the
	// outline and the fill share one rounded outline.
	Box(
		modifier = modifier
			.clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
			.border(
				BorderStroke(AppTheme.dimensions.borderWidth, borderColor),
				RoundedCornerShape(AppTheme.dimensions.cornerRadius)
			)
			.background(bgColor, RoundedCornerShape(AppTheme.dimensions.cornerRadius))
			.clickable(
				interactionSource = interactionSource,
				indication = LocalIndication.current,
				onClick = onClick
			)
	) {
		Row(
			verticalAlignment = Alignment.CenterVertically,
			modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium)
		) {
			// Both icons and the text are tinted with one foreground color, so they switch
			// together when focus changes.
			Image(
				painter = painterResource(Drawables.ic_sort),
				contentDescription = null,
				colorFilter = ColorFilter.tint(foregroundColor),
				modifier = Modifier.size(AppTheme.dimensions.iconSize)
			)

			// The label is the selected option's name as it stands, with no lookup of display
			// text.
			Text(
				text = selectedSortOption.name,
				style = AppTheme.typography.body,
				modifier = Modifier.padding(
					start = AppTheme.dimensions.spacingMedium,
					top = AppTheme.dimensions.spacingSmall,
					bottom = AppTheme.dimensions.spacingSmall
				),
				color = foregroundColor
			)

			// Unlike the sort icon, the chevron has no size modifier, so it keeps its drawable's
			// own size.
			Image(
				painter = painterResource(Drawables.ic_chevron_down),
				contentDescription = null,
				colorFilter = ColorFilter.tint(foregroundColor),
				modifier = Modifier.padding(start = AppTheme.dimensions.spacingMedium)
			)
		}
	}
}

@Composable
private fun getBackgroundColor(selected: Boolean): Color {
	// Focused means primary; the border and foreground helpers below follow the same rule.
	return if (selected) {
		AppTheme.colors.selector.backgroundPrimary
	} else AppTheme.colors.selector.backgroundSecondary

}

@Composable
private fun getBorderColor(selected: Boolean): Color {
	return if (selected) {
		AppTheme.colors.selector.borderPrimary
	} else AppTheme.colors.selector.borderSecondary

}

@Composable
private fun getForegroundColor(selected: Boolean): Color {
	return if (selected) {
		AppTheme.colors.selector.contentPrimary
	} else AppTheme.colors.selector.contentSecondary
}
