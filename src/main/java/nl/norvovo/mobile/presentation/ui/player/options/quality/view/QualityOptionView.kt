/*
 * Shows one selectable quality entry. bind sets the type's label, then colours the label and shows
 * or hides the check icon from the active flag, and finally wires taps to report that type. Each
 * bind replaces the previous listener, so a reused view reports only its latest type.
 */
package nl.norvovo.mobile.presentation.ui.player.options.quality.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.QualityOptionBinding
import app.extensions2.layoutInflater
import extensions.resolveColor
import extensions.themedContext
import quality.QualityType
import resources.R

class QualityOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context.themedContext(R.attr.qualityOptionTheme),
    attrs,
    defStyleAttr
) {
    private val binding: QualityOptionBinding = QualityOptionBinding.inflate(layoutInflater, this)

    fun bind(
        type: QualityType,
        isActive: Boolean,
        action: (QualityType) -> Unit
    ) {
        binding.label.text = context.getString(type.labelRes)
        setActive(isActive)

        bindClick(type, action)
    }

    /**
     * Both branches set the colour and the icon visibility, so a reused view never keeps the
     * previous entry's state.
     */
    private fun setActive(isActive: Boolean) = with(binding) {
        if (isActive) {
            label.setTextColor(context.resolveColor(R.attr.qualityActiveColor))
            icon.visibility = View.VISIBLE
        } else {
            label.setTextColor(context.resolveColor(R.attr.qualityInactiveColor))
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
            icon.visibility = View.GONE
        }
    }

    private fun bindClick(type: QualityType, action: (QualityType) -> Unit) {
        binding.root.setOnClickListener { action.invoke(type) }
    }
}
