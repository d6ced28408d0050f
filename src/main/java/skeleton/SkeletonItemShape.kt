/*
 * Draws one rounded placeholder bar in the skeleton placeholder colour, and the caller's modifier
 * sets its width and position.
 */
package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import theme.TvTheme

@Composable
fun ItemSkeleton(modifier: Modifier) {
    // The caller's modifier comes first, so any height it sets wins over space4. Clip comes before
    // background so the fill is rounded.
    Box(
        modifier = modifier
            .height(TvTheme.spacing.space4)
            .clip(
                RoundedCornerShape(
                    TvTheme.spacing.radius1,
                ),
            )
            .background(
                TvTheme.colors.secondary.colorBackgroundSkeletonPlaceholder,
            ),
    )
}
