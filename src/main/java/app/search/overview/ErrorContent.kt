/*
 * Shows a centred error message whose title and body fall back to default strings when null, plus
 * a retry button only when a retry callback is supplied. The title uses the strong feedback colour
 * and title style, and the body uses the subtle colour and body style.
 */
package app.search.overview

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
fun ErrorContent(
    modifier: Modifier,
    title: String?,
    body: String?,
    onRetry: (() -> Unit)?,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title ?: stringResource(StringIds.errorTitle),
            modifier = Modifier
                .padding(AppTheme.spacing.contentPadding),
            color = AppTheme.colors.feedback.strong,
            style = AppTheme.typography.title,
            textAlign = TextAlign.Center
        )
        Text(
            text = body ?: stringResource(StringIds.errorMessage),
            modifier = Modifier
                .padding(AppTheme.spacing.contentPadding),
            color = AppTheme.colors.feedback.subtle,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center
        )

        // With a null onRetry no button is laid out, so the column holds just the two texts.
        if (onRetry != null) {
            ErrorRetryButton(retryClick = onRetry)
        }
    }
}
