package notification

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text

/** The upsell screens' call-to-action button; [focusRequester] lets the screen give it the first focus. */
@Composable
fun UpsellButton(
    modifier: Modifier = Modifier,
    text: String,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier.focusRequester(focusRequester)) {
        Text(text)
    }
}
