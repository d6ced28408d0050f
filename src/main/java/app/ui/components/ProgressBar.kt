/*
 * Draws a rounded linear progress bar from a whole-number percentage over the theme's track
 * colour, coloured magenta for the MAGENTA badge and green otherwise.
 */
package app.ui.components

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import app.ui.icon.ContentCardBadge
import app.ui.theme.AppTheme

@Composable
fun TvProgressBar(
    progressPercentage: Int,
    modifier: Modifier,
    badge: ContentCardBadge = ContentCardBadge.GREEN
) {
    val color = if (badge == ContentCardBadge.MAGENTA) {
        AppTheme.current.colors.progressMagenta
    } else {
        AppTheme.current.colors.progressGreen
    }

    // The percentage is scaled to a fraction, so 45 becomes 0.45. No clamping is done here.
    val progress = progressPercentage.toFloat() / 100f

    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        backgroundColor = AppTheme.current.colors.progressTrack,
        strokeCap = StrokeCap.Round
    )
}
