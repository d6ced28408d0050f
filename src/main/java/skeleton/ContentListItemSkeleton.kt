/*
 * Draws a loading placeholder for a list row: a rounded, skeleton-coloured box with an image block
 * on the left and two text bars on the right. The `skeleton` flag picks between full width and the
 * fixed list item width. One shared height keeps the image and the text column the same size.
 */
package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import app.extensions2.onlyIf
import app.extensions2.onlyIfNot

import theme.AppTheme

/**
 * A view for content list item skeleton.
 *
 * @param skeleton If true the skeleton fills the available width, else it has a fixed item width.
 */
@Composable
fun ContentListItemSkeleton(
  skeleton: Boolean,
) {
  // `skeletonSize` serves as the row height for both the image and the text column, and again as
  // the width of the short bar.
  val itemHeight = AppTheme.dimensions.skeletonSize
  // Width is set before clip and background here, so the rounded background covers the chosen
  // width.
  Box(
    modifier =
      Modifier
        .onlyIf(skeleton) {
          fillMaxWidth()
        }
        .onlyIfNot(skeleton) {
          width(AppTheme.dimensions.listItemWidth)
        }
        .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
        .background(AppTheme.colors.skeleton.background),
  ) {
    // Centring vertically lines up the image and column even if one ends up shorter than
    // `itemHeight`.
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Unlike the card's image area, this block paints its own placeholder image colour over the
      // skeleton background.
      Box(
        modifier =
          Modifier
            .width(AppTheme.dimensions.listImageWidth)
            .height(itemHeight)
            .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
            .background(AppTheme.colors.placeholder.imageBackground),
      )
      Spacer(Modifier.width(AppTheme.dimensions.listSpacing))
      // `weight(1f)` gives the column whatever row width remains after the image and spacer.
      Column(
        modifier =
          Modifier
            .weight(1f)
            .height(itemHeight)
            .padding(horizontal = AppTheme.dimensions.contentPadding),
        verticalArrangement = Arrangement.SpaceBetween,
      ) {
        ItemSkeleton(
          modifier =
            Modifier
              .fillMaxWidth(),
        )
        // Short bar, square to the row in width since it reuses `skeletonSize`.
        ItemSkeleton(
          modifier =
            Modifier
              .width(AppTheme.dimensions.skeletonSize)
              .padding(vertical = AppTheme.dimensions.skeletonSpacing),
        )
      }
    }
  }
}
