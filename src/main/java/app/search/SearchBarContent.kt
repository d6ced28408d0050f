/*
 * Renders the search sort panel from the view model's sort state. Nothing is drawn until a state
 * exists. After that, each option gets a line, and the active line is checked, coloured and bound
 * to a focus requester that an effect focuses after each new state.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.components.SortOption
import app.extensions2.requestFocusSafely
import theme.TvTheme

/**
 * The sort panel the search screen opens beside the results: one line per sort option, the active
 * one marked; choosing a line hands its option to [onOptionSelected]. The active option takes focus.
 */
@Composable
fun SearchBarContent(
    resultsViewModel: SearchSortViewModel,
    onOptionSelected: (SortOption) -> Unit,
) {
    // The state is null until the search screen calls updateSortOptions, and until then the whole
    // panel is skipped.
    val state = resultsViewModel.sortState.collectAsStateWithLifecycle().value ?: return
    val activeFocus = remember { FocusRequester() }
    Column(
        Modifier
            .fillMaxHeight()
            .width(TvTheme.spacing.errorWidth)
            .background(TvTheme.colors.secondary.colorContainerBackground)
            .padding(TvTheme.spacing.space8),
    ) {
        // The active option is matched by id, so an option still counts as active when its other
        // fields differ from activeSortOption.
        state.sortOptions.forEach { option ->
            val active = option.id == state.activeSortOption.id
            Text(
                text = if (active) "✓ ${option.name}" else option.name,
                color = if (active) TvTheme.colors.primary.colorText else TvTheme.colors.primary.colorTextSecondary,
                style = TvTheme.typography.H1,
                modifier = Modifier
                    .padding(vertical = TvTheme.spacing.space4)
                    .let { if (active) it.focusRequester(activeFocus) else it }
                    .clickable { onOptionSelected(option) },
            )
        }
    }
    // Keyed on state, so focus returns to the active line whenever the options or the active
    // choice change.
    LaunchedEffect(state) { activeFocus.requestFocusSafely() }
}
