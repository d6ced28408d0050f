/*
 * Default icon tint used by Icon: black, unless an ancestor provides another color.
 */
package app.ui.icon

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalIconColor: ProvidableCompositionLocal<Color> = compositionLocalOf {
  Color.Black
}
