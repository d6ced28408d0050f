/*
 * Renders one titled placement row for the search overview. It shows a heading from the row's
 * title above a wrapping grid of placement tiles. The row object supplies both the data and the
 * callbacks. Layout reports go back through row.onAppear, and each tile's click goes back through
 * row.onItemClick with that tile's item.
 */
package app.search.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.tv.material3.Text
import app.listing.PlacementRow
import app.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Suppress("LongMethod")
@Composable
fun PlacementComponentList(
    row: PlacementRow,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first. The same safe-area value is then used both as the
    // start inset and as the bottom gap.
    Column(
        modifier =
        modifier
            .padding(start = AppTheme.dimensions.contentSafeAreaHorizontal)
            .padding(bottom = AppTheme.dimensions.contentSafeAreaHorizontal),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = row.title,
            modifier = Modifier.padding(bottom = AppTheme.dimensions.componentSpacingMedium),
            style = AppTheme.typography.headliner,
            color = AppTheme.colors.foreground.primary,
        )
        FlowRow(
            // Reports the row each time it is laid out
            modifier = Modifier.fillMaxWidth().onGloballyPositioned { row.onAppear() },
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.componentSpacingLarge),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.componentSpacingLarge),
        ) {
            // Tiles fill each line from the start and wrap to a new line when the width runs out.
            // Each lambda captures the current item, so a click reports that exact element.
            row.items.forEach { item ->
                PlacementComponent(
                    title = item.title,
                    iconUrl = item.iconUrl,
                    iconSignature = item.iconSignature,
                    onClick = { row.onItemClick(item) },
                )
            }
        }
    }
}
