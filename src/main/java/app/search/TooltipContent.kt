/*
 * Shows a fixed-width, rounded panel with one line of text. The panel itself holds the focus
 * requester and the click handler. It takes focus when first composed, so pressing select
 * dismisses it.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.extensions2.requestFocusSafely
import theme.TvTheme

/** The tooltip panel the search screen opens over the explore rows: its [text]; selecting it calls [onDismiss]. */
@Composable
fun TooltipContent(
    text: String,
    onDismiss: () -> Unit,
) {
    val focus = remember { FocusRequester() }
    // focusRequester comes before clickable so that the requested focus lands on the clickable
    // node.
    Column(
        Modifier
            .width(TvTheme.spacing.errorWidth)
            .background(TvTheme.colors.secondary.colorContainerBackground, RoundedCornerShape(TvTheme.spacing.radius1))
            .padding(TvTheme.spacing.space8)
            .focusRequester(focus)
            .clickable(onClick = onDismiss),
    ) {
        Text(text, color = TvTheme.colors.primary.colorText, style = TvTheme.typography.H1)
    }
    // Keyed on Unit, so focus is requested only when the panel enters composition, not when it
    // recomposes with a new text.
    LaunchedEffect(Unit) { focus.requestFocusSafely() }
}
