package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.extensions2.onlyIf
import app.extensions2.onlyIfNot
import theme.AppTheme

/**
 * A poster's skeleton: a skeleton-coloured poster (the posters' width-to-height ratio).
 *
 * @param skeleton If true the skeleton fills the available width, else it has the fixed poster width.
 */
@Composable
fun ContentPosterItemSkeleton(
  skeleton: Boolean,
) {
  Box(
    modifier =
      Modifier
        .onlyIf(skeleton) { fillMaxWidth() }
        .onlyIfNot(skeleton) { width(AppTheme.dimensions.posterWidth) }
        .aspectRatio(0.67741936f)
        .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
        .background(AppTheme.colors.skeleton.background),
  )
}
