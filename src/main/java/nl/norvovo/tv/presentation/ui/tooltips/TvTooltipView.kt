/*
 * Inflates the button-card layout into itself and renders a TooltipModel into it. The icon shows
 * only when the type has one, the title comes from the model, and the extra image shows only for
 * WATCHLIST. The view then takes focus. The click action is set separately and can be swapped or
 * cleared without re-rendering.
 */
package nl.norvovo.tv.presentation.ui.tooltips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ui.binding.ButtonCardBinding
import app.network2.ViewClickInstrumentation

class TvTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated card directly into this layout.
     */
    private val binding = ButtonCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The container takes focus only if no child accepts it first.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    fun setContent(model: TooltipModel) {
        val icon = model.type.iconRes
        if (icon == null) {
            binding.iconImage.visibility = View.GONE
        } else {
            binding.iconImage.visibility = View.VISIBLE
            binding.iconImage.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }
        binding.titleText.text = model.resolveText(context)
        binding.image.isVisible = model.type == TooltipModel.TooltipType.WATCHLIST
        requestFocus()
    }

    fun setTooltipClickListener(action: (() -> Unit)?) {
        // Replaces any earlier listener on the button.
        binding.button.setOnClickListener { view ->
            ViewClickInstrumentation.onClick(view)
            // With a null action, a click is only passed to the instrumentation.
            action?.invoke()
        }
    }
}
