/*
 * Shows one title line parsed from HTML, inflated from TextIconBinding straight into this
 * ConstraintLayout, which wraps its content.
 */
package nl.norvovo.tv.presentation.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import ui.binding.TextIconBinding

class DetailUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = TextIconBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String?) {
        // A null text sets a null label with no parsing. Any other text has its HTML tags rendered
        // in compact mode.
        binding.titleText.text = text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    }

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
