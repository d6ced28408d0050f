package nl.norvovo.mobile.presentation.ui.components.view.xml

import uiresources.DrawableIds
import uiresources.StyleRes
import bindings.ActionButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ActionButtonBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun setIconAndText(
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int,
        emphasized: Boolean
    ) {
        // If no drawable comes back, the icon is left as it was.
        ContextCompat.getDrawable(context, iconRes)?.let {
            // Emphasized icons keep their own colours. All others get the inactive tint, on their own copy:
            // the drawable's state is shared with the icon's other users (the options sheet's rows).
            if (!emphasized) {
                DrawableCompat.setTint(it.mutate(), ContextCompat.getColor(context, DrawableIds.inactiveIconTint))
            }

            binding.icon.setImageDrawable(it)
        }
        binding.text.text = context.getString(textRes)
        // The text appearance follows the same emphasis flag, so icon and label change together.
        TextViewCompat.setTextAppearance(
            binding.text,
            if (emphasized) StyleRes.textEmphasized else StyleRes.textRegular
        )
    }

    /**
     * Icon-only mode. The label is set to GONE and takes no layout space.
     */
    fun setData(
        @DrawableRes drawable: Int
    ) {
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(context, drawable)
        )

        binding.text.visibility = View.GONE
    }

    /** An icon and label in the regular look (the series detail's share button). */
    fun setContent(@DrawableRes iconRes: Int, @StringRes textRes: Int) = setIconAndText(iconRes, textRes, false)

    /** An action's label and icon; one that can't be used here is shown in the inactive look. */
    fun setAction(@StringRes textRes: Int, @DrawableRes iconRes: Int, isEnabled: Boolean) = setIconAndText(iconRes, textRes, isEnabled)

    /** The player screen's forms: an icon and label (emphasized while enabled), and a plain icon and label. */
    fun bind(@DrawableRes iconRes: Int, @StringRes textRes: Int, isEnabled: Boolean) = setIconAndText(iconRes, textRes, isEnabled)

    fun setup(@DrawableRes iconRes: Int, @StringRes textRes: Int) = setContent(iconRes, textRes)
}
