package sortpanel

import androidx.compose.runtime.Composable
import app.components.SortOption
import app.search.SearchBarContent
import sort.SortViewModel

/** The TV sort panel (the placement page's name for the v2 search's): one line per option; choosing one hands it on. */
@Composable
fun SortPanel(viewModel: SortViewModel, onSortOptionSelected: (SortOption) -> Unit) =
    SearchBarContent(resultsViewModel = viewModel, onOptionSelected = onSortOptionSelected)
