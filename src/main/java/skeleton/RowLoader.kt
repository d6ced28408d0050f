/*
 * Embeds the view from LoaderViewFactory in Compose as a full-width strip of fixed loaderHeight.
 */
package skeleton

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import theme.TvTheme

@Composable
fun RowLoader(modifier: Modifier = Modifier) {
    // Only the factory sets up the view, since no update lambda is given.
    AndroidView(
        factory = LoaderViewFactory,
        modifier = modifier
            .fillMaxWidth()
            .height(TvTheme.spacing.loaderHeight),
    )
}
