/*
 * Error panel that fills a title, a subtitle and a call-to-action button from an ErrorData holding
 * optional string resource ids. Each text is hidden when its id is null or when the resolved
 * string is blank, and focus given to the panel itself is passed on to the button, whose clicks
 * run the supplied callback.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.extensions2.layoutInflater
import app.extensions2.withTheme
import nl.norvovo.tv.presentation.ui.main.model.ErrorData
import ui.binding.ButtonRowBinding
import app.res.AttrIdsGroup

class GenericErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context.withTheme(AttrIdsGroup.errorViewTheme), attrs, defStyle) {

    private val binding: ButtonRowBinding = ButtonRowBinding.inflate(layoutInflater, this, true)

    /**
     * Can be called again with new data: every branch sets both text and visibility, so nothing
     * from an earlier call stays on screen.
     */
    fun bindData(data: ErrorData, onCtaClicked: () -> Unit) {
        data.title?.let {
            val titleText = context.getString(it)
            binding.title.text = titleText
            // A resource that resolves to whitespace only, such as " ", hides the title the same
            // way a null id does.
            binding.title.isVisible = !titleText.isBlank()
        } ?: run {
            binding.title.text = null
            binding.title.isGone = true
        }
        data.description?.let {
            val description = context.getString(it)
            binding.subtitle.text = description
            binding.subtitle.isVisible = !description.isBlank()
        } ?: run {
            binding.subtitle.text = null
            binding.subtitle.isGone = true
        }
        data.ctaText?.let {
            val ctaText = context.getString(it)
            binding.cta.text = ctaText
            binding.cta.isVisible = !ctaText.isBlank()
        } ?: run {
            binding.cta.text = null
            binding.cta.isGone = true
        }
        // The listener is set even when the button is hidden, and each call replaces the previous
        // callback.
        binding.cta.setOnClickListener {
            onCtaClicked.invoke()
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Only gaining focus is forwarded; losing focus just runs the default handling.
        if (gainFocus) {
            binding.cta.requestFocus()
        }
    }
}
