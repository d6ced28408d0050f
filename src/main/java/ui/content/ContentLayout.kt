/*
 * A focusable constraint layout that inflates a header-text binding into itself, takes its size
 * from dimension resources, paints the background color and requests focus when created;
 * setContent replaces the bound text.
 */
package ui.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.res.DimenIds
import app.resources2.Colors
import ui.binding.HeaderTextBinding

class ContentLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {
    private val binding = HeaderTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyLayoutSize()
        setBackgroundColor(ContextCompat.getColor(context, Colors.background))
        isFocusable = true
        // Focus is requested during construction, before the view has been attached to any parent.
        requestFocus()
    }

    private fun applyLayoutSize() {
        // The MATCH_PARENT and WRAP_CONTENT arguments are overwritten at once, so both dimensions
        // are fixed pixel sizes from resources.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                width = context.resources.getDimensionPixelSize(DimenIds.contentWidth)
                height = context.resources.getDimensionPixelSize(DimenIds.contentHeight)
            }
    }

    fun setContent(contentText: String) {
        binding.text.text = contentText
    }
}
