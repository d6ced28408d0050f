/*
 * Shows the recent-searches label followed by a horizontally scrolling strip of recent search
 * chips, all taken from one RecentSearchModel. The model's two callbacks are passed unchanged to
 * every chip, and each chip calls them with its own id.
 */
package app.search.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import app.explore.state.RecentSearchModel
import app.res.StringIds2
import app.theme.AppTheme

@Suppress("LongMethod")
@Composable
fun RecentSearch(
    modifier: Modifier = Modifier,
    recentSearchModel: RecentSearchModel,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = StringIds2.recentSearchesTitle),
            color = AppTheme.colors.interactive.label,
            style = AppTheme.typography.body2,
        )

        // Fixed gap between the label and the strip, using the same spacing as between chips.
        Spacer(modifier = Modifier.width(AppTheme.dimensions.componentSpacingLarge))

        TvLazyRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.componentSpacingLarge),
        ) {
            // Items are looked up by index into recentSearchList. With an empty list no chips are
            // emitted and only the label remains. The lazy row composes only the chips that are in
            // view.
            items(count = recentSearchModel.recentSearchList.size) { index ->
                RecentSearchItem(
                    state = recentSearchModel.recentSearchList[index],
                    onContentClick = recentSearchModel.onItemContentClick,
                    onDeleteClick = recentSearchModel.onDeleteItemClick,
                )
            }
        }
    }
}
