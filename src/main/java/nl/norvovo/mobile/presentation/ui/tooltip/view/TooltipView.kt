/*
 * Shows a tooltip whose text and indicator offset come from resources: setTooltipContent, or
 * either alias, sets the text and converts a dimension resource into the indicator's left margin
 * in pixels.
 */
package nl.norvovo.mobile.presentation.ui.tooltip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TooltipViewBinding

class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TooltipViewBinding.inflate(LayoutInflater.from(context), this)

    private fun setIndicatorMargin(margin: Int) {
        val layoutParams = binding.indicator.layoutParams as LayoutParams
        // All four margins are set, so any top, right or bottom margin from XML is reset to 0.
        layoutParams.setMargins(margin, 0, 0, 0)
        binding.indicator.layoutParams = layoutParams
    }

    fun setTooltipContent(
        @StringRes textRes: Int,
        @DimenRes marginRes: Int
    ) {
        binding.tooltipText.text = context.getString(textRes)
        // getDimensionPixelSize converts the dimension to whole pixels, so a 12dp resource becomes
        // 24 px at density 2.
        setIndicatorMargin(context.resources.getDimensionPixelSize(marginRes))
    }

    /** The same as [setTooltipContent], under the name the series detail calls. */
    fun bind(@StringRes textRes: Int, @DimenRes marginRes: Int) = setTooltipContent(textRes, marginRes)

    /** The same as [setTooltipContent], under the name the player screen calls. */
    fun setup(@StringRes textRes: Int, @DimenRes marginRes: Int) = setTooltipContent(textRes, marginRes)
}
