/*
 * Shows a tooltip bubble: a rounded row holding the given text and an action button whose label
 * comes from string resources. The bubble is aligned to the bottom centre of a padded box. On
 * first composition the button asks for focus, so keyboard or D-pad navigation starts on it.
 * Clicking the button calls onClick with no ripple or other press indication.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.res.StringIds2
import app.extensions2.requestFocusSafely
import app.theme.AppTheme

@Composable
fun Tooltip(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Kept across recompositions and handed to clickable together with a null indication, so
    // presses show no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so the focus request runs once when Tooltip enters composition and not on
    // each recomposition. The effect runs after composition is applied, so the focusRequester
    // modifier below is already attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocusSafely()
    }

    Box(
        modifier = modifier.padding(AppTheme.dimensions.paddingMedium),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
                    .background(AppTheme.colors.palette.tooltipBackground),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.paddingMedium,
                    vertical = AppTheme.dimensions.paddingSmall,
                ),
                color = AppTheme.colors.palette.tooltipText,
                style = AppTheme.typography.body,
            )
            // Modifier order matters here. The first padding sits outside the background and acts
            // as a margin. The background and clickable then cover the label together with the
            // second, inner padding, so the whole padded area responds to clicks.
            Box(
                modifier =
                    Modifier
                        .focusRequester(focusRequester)
                        .padding(AppTheme.dimensions.buttonPadding)
                        .background(
                            AppTheme.colors.palette.tooltipButtonBackground,
                            RoundedCornerShape(AppTheme.dimensions.cornerRadius),
                        )
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onClick,
                        ).padding(AppTheme.dimensions.buttonPadding),
            ) {
                // The label text is looked up from string resources on each composition, so it
                // follows the current locale.
                Text(
                    text = stringResource(StringIds2.tooltipAction),
                    modifier = Modifier,
                    color = AppTheme.colors.palette.tooltipButtonText,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.button,
                )
            }
        }
    }
}
