/*
 * Shows an upsell banner that inflates its layout into itself, draws on a fixed upsell background
 * and displays caller-supplied text rendered from HTML.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import databinding.EpgAllPageUpsellBinding
import app.resources2.Drawables

class EpgAllPageUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent puts the inflated layout inside this view itself.
     */
    private val binding = EpgAllPageUpsellBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Wrap-content size lets the banner fit its text.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        background = ContextCompat.getDrawable(context, Drawables.upsellBackground)
    }

    /**
     * Compact mode separates block elements with single line breaks rather than blank lines.
     */
    fun setText(upsellName: String) {
        // The upsell text may contain HTML markup
        binding.upsellText.text = HtmlCompat.fromHtml(upsellName, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
