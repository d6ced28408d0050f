/*
 * A clickable container holding a chevron image that flips between OPEN and CLOSE on each click.
 * Every assignment to state, whether from a click or from code, first notifies
 * onButtonStateChanged and then swaps the icon and its content description. Styled attributes set
 * the icon tint and, optionally, a background image. They are read once during construction.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import databinding.ChevronToggleButtonBinding
import designsystem.R
import app.extensions2.layoutInflater
import extensions.withStyle

class ChevronToggleButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withStyle(R.style.Theme_ChevronToggleButton),
    attrs,
    defStyleAttr,
) {
    private val binding: ChevronToggleButtonBinding = ChevronToggleButtonBinding.inflate(layoutInflater, this)

    /**
     * Called with the new state before the icon changes. It also fires when code assigns the value
     * the state already has.
     */
    var onButtonStateChanged: ((ButtonState) -> Unit)? = null

    /**
     * The initial CLOSE is stored without running the setter, so this class sets no icon or
     * content description on the chevron until state is first assigned.
     */
    var state: ButtonState = ButtonState.CLOSE
        set(value) {
            field = value
            onButtonStateChanged?.invoke(value)
            setButtonIcon(value)
            setContentDescription(value)
        }

    init {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(R.dimen.chevron_toggle_padding)
        setPadding(padding, padding, padding, padding)
        layoutParams = params
        setOnClickListener(::onToggleClick)

        applyStyledAttributes(attrs, defStyleAttr)
    }

    private fun setButtonIcon(buttonState: ButtonState) {
        val icon = when (buttonState) {
            ButtonState.OPEN -> ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_open, null)
            ButtonState.CLOSE -> ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_close, null)
        }

        binding.chevron.setImageDrawable(icon)
    }

    private fun setContentDescription(buttonState: ButtonState) {
        binding.chevron.contentDescription = when (buttonState) {
            ButtonState.OPEN -> context.getString(R.string.chevron_open_content_description)
            ButtonState.CLOSE -> context.getString(R.string.chevron_close_content_description)
        }
    }

    private fun onToggleClick(view: View) {
        toggle()
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ChevronToggleButtonView,
            defStyleAttr,
            defStyleAttr,
        )

        // Without an iconTint attribute, the tint falls back to the chevron_icon_tint color
        // resource.
        val tintColor = styledAttributes.getColor(
            R.styleable.ChevronToggleButtonView_iconTint,
            ContextCompat.getColor(context, R.color.chevron_icon_tint),
        )
        val backgroundDrawable = styledAttributes.getDrawable(R.styleable.ChevronToggleButtonView_backgroundImage)

        // The typed array is recycled as soon as both values are read. The tint and drawable are
        // applied afterwards from the local copies.
        styledAttributes.recycle()

        binding.chevron.imageTintList = ColorStateList.valueOf(tintColor)
        // Without a backgroundImage attribute, the background image from the inflated layout is
        // left unchanged.
        if (backgroundDrawable != null) {
            binding.backgroundImage.setImageDrawable(backgroundDrawable)
        }
    }

    private fun toggle() {
        // Goes through the state setter, so a click also triggers the callback and the icon and
        // description updates.
        state = when (state) {
            ButtonState.OPEN -> ButtonState.CLOSE
            ButtonState.CLOSE -> ButtonState.OPEN
        }
    }

    enum class ButtonState {
        OPEN,
        CLOSE,
    }
}
