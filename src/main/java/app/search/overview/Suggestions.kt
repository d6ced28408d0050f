/*
 * Shows the suggestion models in a horizontal TV row with one SuggestionsItem each. The list state
 * and coroutine scope are shared by every item's click handler. A click scrolls the row to that
 * item's index and passes the item's model to the caller.
 */
package app.search.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch
import search2.SuggestionModel

@Composable
fun Suggestions(types: List<SuggestionModel>, onItemClick: (type: SuggestionModel) -> Unit) {
    // The row's scroll position is kept across recompositions and is the same state that the click
    // handlers scroll.
    val listState = rememberTvLazyListState()
    // The scope is tied to this composable, so a scroll started from a click is cancelled if the
    // row leaves composition.
    val scope = rememberCoroutineScope()

    TvLazyRow(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.spacing.bottomPadding),
        state = listState,
        contentPadding = PaddingValues(horizontal = AppTheme.spacing.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
    ) {
        items(
            count = types.size,
            key = { index -> types[index].tile.id },
        ) { index: Int ->
            SuggestionsItem(
                model = types[index],
                onItemClick = {
                    // Bring the clicked suggestion into view before reporting the click.
                    scope.launch {
                        // launch returns at once, so onItemClick below runs without waiting for
                        // this jump to finish.
                        listState.scrollToItem(index)
                    }
                    onItemClick(types[index])
                },
            )
        }
    }
}
