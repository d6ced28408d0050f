package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.LoadingActionButtonBinding

/**
 * This class is responsible for creating a view that holds an Icon, Text and a loading symbol.
 */
class LoadingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the layout's views directly to this button.
     */
    private val binding: LoadingActionButtonBinding = LoadingActionButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * @param iconResId is given as a resource ID
     */
    fun setData(iconResId: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
        // Text is only hidden here; setIconAndText does not show it again.
        binding.text.setVisibility(View.GONE)
    }

    /**
     * @param iconResId is given as a resource ID of the icon
     * @param textResId is given as a resource ID of the text to be written next to the icon.
     */
    fun setIconAndText(iconResId: Int, textResId: Int) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconResId))
        binding.text.text = context.getString(textResId)
    }

    /**
     * @param isLoading True hides the icon and shows a loading symbol
     */
    fun setLoading(isLoading: Boolean) {
        val spinnerVisibility = if (isLoading) View.VISIBLE else View.GONE
        binding.progressBar.setVisibility(spinnerVisibility)

        // While loading, the icon becomes INVISIBLE rather than GONE, so it keeps its space and
        // the layout does not shift. The text stays visible.
        val viewVisibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.icon.setVisibility(viewVisibility)
    }
}
