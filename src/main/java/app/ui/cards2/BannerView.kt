/*
 * Builds a focusable banner tile: the ImageTileBinding layout is inflated into this
 * ConstraintLayout, and its content is offset by start and top padding taken from dimension
 * resources.
 */
package app.ui.cards2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DimenIds
import ui.binding.ImageTileBinding

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ImageTileBinding

    init {
        binding = ImageTileBinding.inflate(LayoutInflater.from(context), this)
        isFocusable = true
        isFocusableInTouchMode = true
        // End and bottom padding are set to zero here, which replaces any padding given in XML
        // attributes.
        setPadding(resources.getDimensionPixelSize(DimenIds.bannerPaddingStart), resources.getDimensionPixelSize(DimenIds.bannerPaddingTop), 0, 0)
    }
}
