// Stand-in for Compose for TV (androidx.tv:tv-material), which no registry here serves: a clickable,
// focusable card whose shape, colour and border follow its focus and press state, drawn with
// Compose foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class Border(
    val border: BorderStroke,
    val shape: Shape = RectangleShape,
) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent))
    }
}

class CardShape internal constructor(val shape: Shape)

class CardColors internal constructor(val containerColor: Color, val focusedContainerColor: Color, val pressedContainerColor: Color)

class CardBorder internal constructor(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

object CardDefaults {
    fun shape(shape: Shape = RoundedCornerShape(8.dp)): CardShape = CardShape(shape)

    fun colors(
        containerColor: Color = Color(0xFF2C303A),
        focusedContainerColor: Color = containerColor,
        pressedContainerColor: Color = focusedContainerColor,
    ): CardColors = CardColors(containerColor, focusedContainerColor, pressedContainerColor)

    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(2.dp, Color.White)),
        pressedBorder: Border = focusedBorder,
    ): CardBorder = CardBorder(border, focusedBorder, pressedBorder)
}

/**
 * Unlike the tv-material Card, this one has no onLongClick, and it does not scale up or glow when
 * focused; only its colour and border change.
 */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    val color = when {
        pressed -> colors.pressedContainerColor
        focused -> colors.focusedContainerColor
        else -> colors.containerColor
    }
    // Only the BorderStroke of the chosen Border is used, drawn in the card's shape; tv-material
    // draws it in the Border's own shape.
    val stroke = when {
        pressed -> border.pressedBorder
        focused -> border.focusedBorder
        else -> border.border
    }.border
    Column(
        modifier = modifier
            .clip(shape.shape)
            .background(color, shape.shape)
            .border(stroke, shape.shape)
            .clickable(interactionSource = source, indication = null, onClick = onClick),
        content = content,
    )
}
