/*
 * A compound button inflated from its binding that shows an icon with a label, or an icon alone.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import bindings.LoadingActionButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class LoadingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr,
) {

    private val binding = LoadingActionButtonBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Sets the icon and label but never makes the label visible again, so after setData has hidden
     * it the text stays GONE.
     */
    fun setIconAndText(
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int,
    ) {
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(context, iconRes)
        )
        binding.text.text = context.getString(textRes)
    }

    fun setData(
        @DrawableRes drawable: Int,
    ) {
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(context, drawable)
        )

        // GONE rather than INVISIBLE, so the label takes no space and the icon stands alone.
        binding.text.visibility = View.GONE
    }
}
