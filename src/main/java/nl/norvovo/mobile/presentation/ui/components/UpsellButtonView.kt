/*
 * A compound view that inflates its button and subtitle layout into itself and asks for
 * wrap-content size. Callers wire the button's tap through setDetailClickListener and fill both
 * texts through setLabels, where a null title hides the button and the subtitle is parsed as
 * compact HTML.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import databinding.UpsellButtonBinding

class UpsellButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: UpsellButtonBinding =
        UpsellButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setDetailClickListener(clickListener: () -> Unit) {
        binding.button.setOnClickListener { clickListener() }
    }

    fun setLabels(title: String?, subtitle: String?) {
        binding.button.visibility = if (title == null) View.GONE else View.VISIBLE
        binding.button.text = title
        // A null subtitle clears the old text instead of leaving it in place.
        binding.subtitle.text = subtitle?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    }
}
