/*
 * Draws a loading placeholder shaped like a content card: a rounded, skeleton-coloured box holding
 * a 16:9 image area above a fixed-height text area with two bars. The `skeleton` flag picks
 * between filling the available width and the fixed card width.
 */
package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import app.extensions2.onlyIf
import app.extensions2.onlyIfNot

import theme.AppTheme

/**
 * A view for displaying a content card skeleton.
 *
 * @param skeleton If true the skeleton fills the available width, else it has a fixed card width.
 */
@Composable
fun ContentCardItemSkeleton(
  skeleton: Boolean,
) {
  // Clip comes before background so the skeleton colour is drawn inside the rounded corners. Width
  // is set last, from the two calls paired on the same `skeleton` flag.
  Box(
    modifier =
      Modifier
        .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
        .background(AppTheme.colors.skeleton.background)
        .onlyIf(skeleton) {
          fillMaxWidth()
        }
        .onlyIfNot(skeleton) {
          width(AppTheme.dimensions.cardWidth)
        },
  ) {
    Column {
      // Image area with no background of its own, so the card colour shows through. Its height
      // follows the width at 16:9, e.g. 320 wide gives 180 tall.
      Box(
        modifier =
          Modifier
            .aspectRatio(16f / 9f)
            .fillMaxSize()
            .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius)),
      )

      // Fixed text-area height keeps every card skeleton the same size, whatever the bars inside
      // measure.
      Column(
        modifier =
          Modifier
            .height(AppTheme.dimensions.cardTextHeight)
            .padding(horizontal = AppTheme.dimensions.contentPadding),
      ) {
        // Short first bar, width `skeletonSize`, with vertical padding that spaces it from the bar
        // below.
        ItemSkeleton(
          modifier =
            Modifier
              .width(AppTheme.dimensions.skeletonSize)
              .padding(vertical = AppTheme.dimensions.skeletonSpacing),
        )
        // Second bar spans the padded text width.
        ItemSkeleton(
          modifier =
            Modifier
              .fillMaxWidth(),
        )
      }
    }
  }
}
