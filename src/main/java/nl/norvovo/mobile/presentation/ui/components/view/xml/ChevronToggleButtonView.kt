/*
 * A clickable chevron that flips between OPEN and CLOSE on each click, starting closed. A click is
 * tracked, then toggle() picks the opposite state and hands it to setState(). setState() stores
 * the state, tells onButtonStateChanged, then swaps the icon and its content description to match.
 * The icon tint and an optional background image come from styled attributes read once at
 * construction.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import app.extensions2.layoutInflater
import app.extensions2.withTheme
import uiresources.AttrRes
import uiresources.DimenIds
import uiresources.DrawableIds
import uiresources.DrawableRes
import uiresources.StringRes
import uiresources.StyleableRes
import instrumentation.ClickTracker
import bindings.ChevronToggleBinding
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class ChevronToggleButtonView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrRes.chevronToggleButtonTheme),
    attrs, defStyleAttr,
) {

    enum class ChevronState {
        OPEN,
        CLOSE,
    }

    private val binding = ChevronToggleBinding.inflate(
        context.layoutInflater(), this,
    )

    // init never calls setState, so the icon and description stay as the inflated layout has them
    // until the first click or setState call.
    private var state: ChevronState = ChevronState.CLOSE
    // Called from setState with the new state before the icon changes, both for clicks and for
    // direct setState calls.
    var onButtonStateChanged: ((ChevronState) -> Unit)? = null

    init {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelSize(DimenIds.chevronButtonPadding)

        setPadding(padding, padding, padding, padding)
        setLayoutParams(layoutParams)
        // The click is tracked before the state flips.
        setOnClickListener {
            ClickTracker.track(it)
            toggle()
        }

        readAttributes(attrs, defStyleAttr)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array =
            context.obtainStyledAttributes(
                attrs,
                StyleableRes.chevronToggleButton,
                defStyleAttr,
                defStyleAttr,
            )

        // A styled tint wins; without one the chevron tint colour resource is used.
        val iconTint = array.getColor(
            StyleableRes.chevronToggleButtonIconTint,
            ContextCompat.getColor(
                context,
                DrawableIds.chevronIconTint,
            ),
        )
        // May be null, and then the layout's own background image is left in place.
        val backgroundImage = array.getDrawable(StyleableRes.chevronToggleButtonBackgroundImage)

        // The colour and drawable are already read out, so the array can go back before they are
        // applied.
        array.recycle()

        binding.icon.imageTintList = ColorStateList.valueOf(iconTint)

        backgroundImage?.let { binding.backgroundImage.setImageDrawable(it) }
    }

    private fun toggle() {
        val newState = when (state) {
            ChevronState.OPEN -> ChevronState.CLOSE
            ChevronState.CLOSE -> ChevronState.OPEN
        }
        setState(newState)
    }

    private fun setButtonIcon(state: ChevronState) {
        val drawableId =
            when (state) {
                ChevronState.OPEN -> ResourcesCompat.getDrawable(resources, DrawableRes.chevronOpen, null)
                ChevronState.CLOSE -> ResourcesCompat.getDrawable(resources, DrawableRes.chevronClose, null)
            }
        binding.icon.setImageDrawable(drawableId)
    }

    private fun setContentDescription(state: ChevronState) {
        binding.icon.contentDescription =
            when (state) {
                ChevronState.OPEN -> context.getString(StringRes.chevronOpenDescription)
                ChevronState.CLOSE -> context.getString(StringRes.chevronCloseDescription)
            }
    }

    // There is no check against the current state: setting the same state again still calls the
    // listener and reloads the icon and description.
    fun setState(state: ChevronState) {
        this.state = state

        onButtonStateChanged?.invoke(state)

        setButtonIcon(state)
        setContentDescription(state)
    }
}
