/*
 * Draws a fixed circular button: a box of themed size with a circular border, clipped to a circle
 * and filled with the theme background. The circle icon sits centred inside it at a smaller themed
 * size. It takes no parameters and attaches no click handler, so it is purely visual and every
 * instance looks the same.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.shape.CircleShape
import app.resources2.Drawables
import app.theme.AppTheme

@Composable
fun CircleIconButton() {
    // Border comes before clip in the chain, so the clip shapes only the background and the icon,
    // not the border stroke. The background is then drawn inside the clipped circle.
    Box(
        modifier =
            Modifier
                .size(AppTheme.dimensions.circleButtonSize)
                .border(AppTheme.dimensions.borderWidth, AppTheme.colors.palette.circleButtonBorder, CircleShape)
                .clip(CircleShape)
                .background(AppTheme.colors.palette.circleButtonBackground),
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so accessibility services get no label for this icon.
        Icon(
            painter = painterResource(Drawables.circleIcon),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimensions.circleIconSize),
        )
    }
}
