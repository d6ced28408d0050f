/*
 * Draws a fixed-width, rounded error strip. The message is always shown. When detailText is given,
 * a second label appears after a gap, and that label is the only clickable part, calling onClick.
 */
package skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import theme.TvTheme

@Composable
fun RowError(
    messageText: String,
    detailText: String?,
    onClick: (() -> Unit)? = null,
) {
    // Modifier order matters here. The start and vertical padding come before the width, so they
    // sit outside the strip. Clip comes before background so the fill is rounded, and the border
    // reuses the same shape. The last padding insets the text inside the border.
    Row(
        modifier = Modifier
            .padding(start = TvTheme.spacing.space8)
            .padding(vertical = TvTheme.spacing.space4)
            .width(TvTheme.spacing.errorWidth)
            .clip(RoundedCornerShape(TvTheme.spacing.radius1))
            .background(TvTheme.colors.secondary.colorContainerBackground)
            .border(
                TvTheme.spacing.borderWidth,
                TvTheme.colors.secondary.colorBorder,
                RoundedCornerShape(TvTheme.spacing.radius1),
            )
            .padding(TvTheme.spacing.space4),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = messageText,
            style = TvTheme.typography.H5SemiBold,
            color = TvTheme.colors.secondary.colorText,
        )
        // When detailText is null, neither the spacer nor the label is drawn, so onClick is never
        // reached.
        detailText?.let { text ->
            Spacer(modifier = Modifier.width(TvTheme.spacing.space4))
            // The label stays clickable even when onClick is null, and a click then does nothing.
            Text(
                text = text,
                style = TvTheme.typography.H5SemiBold,
                color = TvTheme.colors.secondary.colorTextLabel,
                modifier = Modifier
                    .clickable(onClick = { onClick?.invoke() }),
            )
        }
    }
}
