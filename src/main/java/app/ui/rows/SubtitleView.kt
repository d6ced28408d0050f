/*
 * Displays a single subtitle line in a non-focusable FrameLayout that fills the parent's width and
 * wraps its height. setTitle sets the text of the inflated TextItemBinding layout.
 */
package app.ui.rows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import ui.binding.TextItemBinding

class SubtitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: TextItemBinding = TextItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        isFocusable = false
        // Any params already present are kept but have both dimensions overwritten, so the width
        // is always MATCH_PARENT and the height WRAP_CONTENT.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun setTitle(title: String) {
        binding.textView.text = title
    }
}
