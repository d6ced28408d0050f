/*
 * Shows a centred no-results message. A headline is formatted from a shared template with a
 * resolved title argument and the user's input, followed by a body text from the given resource.
 * Both texts get the same padding, emphasized colour and centred alignment, and differ only in
 * headline versus body style.
 */
package app.search.overview

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import app.res.StringIds
import app.ui.theme.AppTheme

@Composable
fun EmptyContent(
    noResultsInput: String,
    @StringRes titleArgRes: Int,
    @StringRes messageRes: Int,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(StringIds.noResultsTitle, stringResource(titleArgRes), noResultsInput),
            modifier = Modifier
                .padding(AppTheme.spacing.contentPadding),
            color = AppTheme.colors.content.emphasized,
            style = AppTheme.typography.headline,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(messageRes),
            modifier = Modifier
                .padding(AppTheme.spacing.contentPadding),
            color = AppTheme.colors.content.emphasized,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}
