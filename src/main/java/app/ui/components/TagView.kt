/*
 * Renders a tag as a rounded, coloured pill holding an optional left icon, the text and an
 * optional right icon in one row. Background colour, text colour, text and icons all come from the
 * TagDisplay. A spacer of the tag-spacing width separates an icon from the text only when that
 * icon is present. The text style depends on the tag's Layout and differs only in font size.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.broadcast.Layout
import app.broadcast.TagDisplay
import app.theme.AppTheme

/**
 * Draws a drawable resource at its intrinsic size, with no accessibility label.
 */
@Composable
private fun LogoVector(resId: Int) {
    Image(
        painter = painterResource(resId),
        contentDescription = null,
    )
}

@Composable
fun TagView(
    tag: TagDisplay,
    modifier: Modifier = Modifier,
) {
    // Background is applied before height and padding, so it fills the full fixed height. The
    // horizontal padding then insets the icons and text inside that coloured area.
    Row(
        modifier = modifier
            .background(Color(tag.background), RoundedCornerShape(AppTheme.dimensions.cornerRadius))
            .height(AppTheme.dimensions.tagHeight)
            .padding(horizontal = AppTheme.dimensions.tagSpacing),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
    ) {
        tag.iconLeft?.let { iconLeft ->
            LogoVector(iconLeft)
            Spacer(modifier = Modifier.width(AppTheme.dimensions.tagSpacing))
        }
        // A null text renders as an empty string, so a tag with only icons still lays out with its
        // padding and spacers.
        Text(
            text = tag.text ?: "",
            color = Color(tag.textColor),
            style = getTextStyle(tag.tagStyle),
        )
        tag.iconRight?.let { iconRight ->
            Spacer(modifier = Modifier.width(AppTheme.dimensions.tagSpacing))
            LogoVector(iconRight)
        }
    }
}

@Composable
private fun getTextStyle(layout: Layout): TextStyle {
    // The when is used as an expression with no else branch, so it must cover every Layout value;
    // any new Layout value needs a case here.
    return when (layout) {
        Layout.FEATURE -> AppTheme.typography.tag.copy(fontSize = 12.sp)
        Layout.DEFAULT -> AppTheme.typography.tag.copy(fontSize = 11.sp)
    }
}
