/*
 * Draws a painter as an icon by painting it onto an empty Spacer. The tint defaults to
 * LocalIconColor and becomes a color filter unless it is unspecified. A content description adds
 * image semantics. A painter with no usable intrinsic size gets the default token size before
 * painting.
 */
package app.ui.icon

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.ui.tokens.IconTokens

@Composable
fun Icon(
  painter: Painter,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  tint: Color = LocalIconColor.current
) {
  // The filter is remembered per tint, so it is rebuilt only when the tint changes;
  // Color.Unspecified keeps the painter's own colors.
  val colorFilter =
    remember(tint) {
      if (tint == Color.Unspecified) {
        null
      } else {
        ColorFilter.tint(tint)
      }
    }

  // Without a description, the icon carries no description or role.
  val semantics =
    if (contentDescription != null) {
      Modifier.semantics(mergeDescendants = false) {
        this.contentDescription = contentDescription
        role = Role.Image
      }
    } else {
      Modifier
    }

  // Sizing comes before paint so that a painter without an intrinsic size still has bounds to draw
  // into.
  Spacer(
    modifier
      .toolingGraphicsLayer()
      .applyPainterSizeModifier(painter)
      .paint(
        painter = painter,
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter
      )
      .then(semantics)
  )
}

private val defaultModifier = Modifier.size(IconTokens.Size)

// Falls back to the default icon size when the painter has no usable intrinsic size.
private fun Modifier.applyPainterSizeModifier(painter: Painter): Modifier {
  return then(
    if (painter.intrinsicSize == Size.Unspecified ||
      painter.intrinsicSize.isInfinite()
    ) {
      defaultModifier
    } else {
      Modifier
    }
  )
}

private fun Size.isInfinite() = width.isInfinite() && height.isInfinite()
