package views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import extensions.resolveColor
import nl.norvovo.mobile.presentation.R

/** One row of a player option sheet: its label, a mark when it is the chosen one, and its click. */
class OptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_option_item, this, true)
    }

    fun setOption(label: String, selected: Boolean, onClick: () -> Unit) {
        findViewById<TextView>(R.id.option_label)?.apply {
            text = label
            // The sheet's text colour: the row's own is for a dark sheet, and a player sheet is light.
            setTextColor(context.resolveColor(android.R.attr.textColorPrimary))
        }
        findViewById<ImageView>(R.id.option_icon)?.apply {
            setImageResource(R.drawable.ic_option_selected)
            isVisible = selected
        }
        isSelected = selected
        setOnClickListener { onClick() }
    }
}
