/*
 * Lays out a listing row header. It shows an optional title with an optional count beside it. For
 * a SortOptions extra, it adds a sort selector pushed to the row's end, which carries the caller's
 * focus requester.
 */
package skeleton

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import app.listing.RowTitleData
import app.listing.RowTitleExtra
import app.search.overview.SortOptionSelector

import theme.TvTheme

@Composable
fun RowTitle(
    data: RowTitleData,
    modifier: Modifier = Modifier,
    orderFilterFocusRequester: FocusRequester,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        data.title?.let { title ->
            Text(
                text = title,
                style = TvTheme.typography.H1Medium,
                color = TvTheme.colors.primary.colorText,
                modifier = Modifier.padding(vertical = TvTheme.spacing.space5),
            )

            // The count is nested under the title, so it never shows when the title is null.
            data.count?.let { count ->
                Text(
                    text = count,
                    style = TvTheme.typography.H1,
                    color = TvTheme.colors.primary.colorTextSecondary,
                    modifier = Modifier
                        .padding(start = TvTheme.spacing.radius1),
                )
            }
        }

        when(val rowTitleExtra = data.rowTitleExtra){
            is RowTitleExtra.SortOptions -> {
                // The weighted spacer takes all leftover width, which pushes the selector to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // orderFilterFocusRequester is attached only here. For any other extra it stays
                // unattached, and Compose throws if requestFocus is called on it then.
                SortOptionSelector(
                    modifier = Modifier.focusRequester(orderFilterFocusRequester),
                    selectedOption = rowTitleExtra.selectedSortOption,
                    onSortOptionChanged = rowTitleExtra.onClick,
                )
            }
            else -> {}
        }
    }
}
