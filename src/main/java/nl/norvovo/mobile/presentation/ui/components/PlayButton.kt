/*
 * A themed button whose label, start icon, background and text colors come from a PlayButtonState
 * and from a primary or secondary theme. configure is the entry point: it stores the state, sets
 * enabled, hides the button for a null state and otherwise applies text and style. Each style pass
 * resets the text appearance, so the fixed font and text size are reapplied after it every time.
 */
package nl.norvovo.mobile.presentation.ui.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import designsystem.R
import extensions.resolveAttribute
import extensions.resolveResourceId
import extensions.withStyle

/**
 * Button whose text, icon and style follow its [PlayButtonState].
 */
class PlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(
    context.withStyle(R.style.Theme_PlayButton_Primary),
    attrs,
    defStyleAttr,
) {
    /**
     * These values are read before init runs, so configure in init can already use them. The same
     * holds for state: if it were declared below init, its null initializer would run afterwards
     * and wipe out the PLAY set there.
     */
    private val typeface = ResourcesCompat.getFont(context, R.font.play_button_font)
    private val textSize = resources.getDimension(R.dimen.play_button_text_size)
    private val padding = resources.getDimensionPixelSize(R.dimen.play_button_padding)
    private val rightPadding = resources.getDimensionPixelSize(R.dimen.play_button_padding_end)
    private val drawablePadding = resources.getDimensionPixelSize(R.dimen.play_button_drawable_padding)

    /**
     * Assigning this directly only records a value; the text and look change only through
     * configure.
     */
    var state: PlayButtonState? = null

    init {
        // Typeface and text size are set after this call, so they override the text appearance
        // applied here. Later configure calls set them again after the text appearance.
        configure(PlayButtonState.PLAY, true)
        gravity = Gravity.CENTER
        isAllCaps = false
        setTypeface(typeface)
        compoundDrawablePadding = drawablePadding
        setPadding(padding, padding, rightPadding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun applyStateStyle(playButtonState: PlayButtonState, isPrimary: Boolean) {
        val contextThemeWrapper = context.withStyle(
            if (isPrimary) R.style.Theme_PlayButton_Primary else R.style.Theme_PlayButton_Secondary,
        )

        val typedValueAttr = contextThemeWrapper.resolveAttribute(android.R.attr.background)
        // The background is whatever drawable the chosen theme's android:background attribute
        // points to.
        this.background = ContextCompat.getDrawable(contextThemeWrapper, typedValueAttr.resourceId)

        val defaultTextAppearance =
            contextThemeWrapper.resolveResourceId(android.R.attr.textAppearance)
        TextViewCompat.setTextAppearance(this, defaultTextAppearance)
        setTypeface(typeface)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // Read after the text appearance is applied, so the icon tint follows the new text colors,
        // including their disabled-state colors.
        TextViewCompat.setCompoundDrawableTintList(this, textColors)

        // The icon goes in the start slot only, and 0 leaves the other three slots empty. REPEAT
        // shows the same icon as PLAY but with different text.
        this.setCompoundDrawablesWithIntrinsicBounds(playButtonState.iconResId, 0, 0, 0)
    }

    fun configure(buttonState: PlayButtonState?, isPrimary: Boolean, enabled: Boolean = true) {
        this.state = buttonState
        this.isEnabled = enabled

        // A null state hides the button and leaves the previous text and style in place.
        this.visibility = if (buttonState == null) View.GONE else View.VISIBLE
        if (buttonState != null) {
            this.text = context.getString(buttonState.textResId)
            applyStateStyle(buttonState, isPrimary)
        }
    }

    enum class PlayButtonState(val textResId: Int, val iconResId: Int) {
        PLAY(R.string.play_button_play, R.drawable.ic_play),
        REPEAT(R.string.play_button_repeat, R.drawable.ic_play),
        LIVE(R.string.play_button_live, R.drawable.ic_live),
        FROM_BEGINNING(R.string.play_button_from_beginning, R.drawable.ic_from_beginning);
    }
}
