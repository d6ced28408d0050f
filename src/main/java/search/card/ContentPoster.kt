package search.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A poster of the search results: a clickable, focusable card holding the poster's image and title. */
@Composable
fun ContentPoster(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) = ClickableCard(modifier, onClick, content)
