/*
 * Builds a focusable tile that inflates its image tile layout into itself and pads its content
 * from dimension resources on two sides only.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DimenIds
import ui.binding.ImageTileBinding

/**
 * Focusable constraint view with start and top padding.
 */
class PaddedConstraintView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTileBinding = ImageTileBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Runs after the superclass has read any padding from attrs, so these values win; the
        // start dimension lands on the left side, and right and bottom become zero.
        setPadding(
            resources.getDimensionPixelSize(DimenIds.tilePaddingStart),
            resources.getDimensionPixelSize(DimenIds.tilePaddingTop),
            0,
            0
        )
    }
}
