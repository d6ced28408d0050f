/*
 * Wraps an inflated upsell layout, with a button and a subtitle, in a wrap-content
 * ConstraintLayout. Callers fill in the texts with setTexts and supply a click callback; each
 * click is tracked before that callback runs.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import instrumentation.ClickTracker
import databinding.UpsellButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

class UpsellButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = UpsellButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)
    }

    /**
     * A null title hides the button. The subtitle is parsed as compact HTML, and a null subtitle
     * clears it.
     */
    fun setTexts(title: String?, subtitle: String?) {
        binding.button.isVisible = title != null
        binding.button.text = title
        binding.subtitle.text = subtitle?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    /**
     * Replaces any earlier listener on the button.
     */
    fun setDetailClickListener(clickListener: () -> Unit) {
        binding.button.setOnClickListener {
            ClickTracker.trackClick(it)
            clickListener()
        }
    }
}
