/*
 * Draws a clickable row with an image loaded from a string model and one line of text, both
 * colored by focus. PlacementComponentItem keeps a remembered interaction source and reads whether
 * it is focused. It maps that flag through two Boolean extensions to the card's hover-on or
 * hover-off colors. Each click calls onItemClick with no arguments.
 */
package app.search.overview

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Text
import app.ui.image.Image
import app.ui.theme.Styling

@Composable
internal fun PlacementComponentItem(
    text: String,
    image: String,
    imageAlt: String?,
    onItemClick: () -> Unit,
) {
    // remember keeps the same source across recompositions so the collected focus state stays tied
    // to this row.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val foregroundColor = focused.getForegroundColor()
    val backgroundColor = focused.getBackgroundColor()
    // Clipping comes before background, so the fill follows the rounded corners. The last padding
    // sits inside the click area and spaces the content from the edges.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Styling.dimensions.cornerRadius))
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = { onItemClick() },
            )
            .padding(Styling.dimensions.spacingNormal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Width and height both come from iconMedium, so the image box is square. If imageAlt is
        // null, the image has no description.
        Image(
            model = image,
            contentDescription = imageAlt,
            colorFilter = null,
            modifier = Modifier
                .padding(end = Styling.dimensions.spacingSmall)
                .size(width = Styling.dimensions.iconMedium, height = Styling.dimensions.iconMedium),
        )
        // Long labels stay on one line and end with an ellipsis instead of wrapping onto a second
        // line.
        Text(
            text = text,
            style = Styling.typography.titleMedium,
            color = foregroundColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * A focused row uses the hover-on text color and an unfocused one uses the hover-off color. The
 * background helper below follows the same split.
 */
@Composable
private fun Boolean.getForegroundColor() =
    when (this) {
        true -> Styling.colorSystem.card.onHoverOnBackground
        false -> Styling.colorSystem.card.onHoverOffBackground
    }

@Composable
private fun Boolean.getBackgroundColor() =
    when (this) {
        true -> Styling.colorSystem.card.onHoverOnFill
        false -> Styling.colorSystem.card.onHoverOffFill
    }
