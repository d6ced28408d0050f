/*
 * A compound view that inflates its binding layout into itself and shows an icon, optionally with
 * a label, both given as resource IDs.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.ActionButtonBinding

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ActionButtonBinding = ActionButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setData(iconResId: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
        // GONE removes the label from layout, and setIconAndText does not change the label's
        // visibility, so the label stays hidden after a later call to it.
        binding.text.setVisibility(View.GONE)
    }

    fun setIconAndText(iconResId: Int, textResId: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
        binding.text.text = context.getString(textResId)
    }
}
