package nl.norvovo.mobile.presentation.ui.components.view.xml

import app.extensions2.resolveAttribute2
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import uiresources.AttrRes
import uiresources.DimenIds
import uiresources.StringIds
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import uiresources.FontRes
import uiresources.PinDrawableRes

/**
 * A button that changes style and icon depending on the [PlayState].
 */
class PlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(
    context.withTheme(styleRes = AttrRes.playButtonStyle),
    attrs,
    defStyleAttr
) {
    /**
     * Loaded before init runs, because init calls bind and sets these values on the button.
     */
    private val typeface = ResourcesCompat.getFont(context, FontRes.icons)
    private val textSize = resources.getDimension(DimenIds.playButtonTextSize)
    private val edgePadding = resources.getDimensionPixelSize(DimenIds.playButtonEdgePadding)
    private val endPadding = resources.getDimensionPixelSize(DimenIds.playButtonEndPadding)
    private val iconPadding = resources.getDimensionPixelSize(DimenIds.playButtonIconPadding)

    /** The current state of the button. */
    var state: PlayState? = null

    /**
     * The first bind runs before typeface, padding and text size are set. This way those values
     * override whatever the text appearance from the PLAY state applied.
     */
    init {
        bind(PlayState.PLAY, true)

        gravity = Gravity.CENTER
        isAllCaps = false
        setTypeface(typeface)

        compoundDrawablePadding = iconPadding
        // Top, start and bottom share edgePadding. Only the end side uses endPadding.
        setPadding(edgePadding, edgePadding, endPadding, edgePadding)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * Binds the button to a state, then changes its look depending on state.
     *
     * The button will disappear if the state is null.
     */
    fun bind(playState: PlayState?, isPrimary: Boolean, isEnabled: Boolean = true) {
        // Stored even when null, so state reads null while the button is hidden.
        state = playState
        this.isEnabled = isEnabled

        // A null state only hides the button. The text, style and icon from the last state stay in
        // place.
        isVisible = playState != null
        playState?.let {
            text = context.getString(it.labelRes)
            applyStyle(it, isPrimary)
        }
    }

    /** Applies the primary or outlined style and the icon of the given state. */
    private fun applyStyle(playState: PlayState, isPrimary: Boolean) {
        val themedContext = context.withTheme(
            styleRes = if (isPrimary) AttrRes.playButtonStyle else AttrRes.playButtonOutlinedStyle
        )
        // The background is read from the chosen style's theme, not from the button's own
        // attributes.
        val typedValue = themedContext.resolveAttribute2(android.R.attr.background)
        background = ContextCompat.getDrawable(themedContext, typedValue.resourceId)

        TextViewCompat.setTextAppearance(
            this,
            themedContext.resolveAttributeData(android.R.attr.textAppearance)
        )
        setTypeface(typeface)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The icon is tinted with the text colours, so it follows the same enabled and disabled
        // colours as the label.
        TextViewCompat.setCompoundDrawableTintList(this, textColors)

        // The icon goes in the start slot only, at its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(playState.iconRes, 0, 0, 0)
    }

    /** The same as [bind], under the name the series detail calls (its [Mode] is a [PlayState]). */
    fun setMode(mode: PlayState?, isPrimary: Boolean) = bind(mode, isPrimary)

    object Mode {
        val PLAY = PlayState.PLAY
        val RESUME = PlayState.RESUME
    }

    /** A state that a [PlayButton] can hold. */
    enum class PlayState(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int) {
        PLAY(StringIds.playLabel, PinDrawableRes.playIcon),

        /**
         * RESUME differs from PLAY only by its label.
         */
        RESUME(StringIds.resumeLabel, PinDrawableRes.playIcon),

        LIVE(StringIds.liveLabel, PinDrawableRes.liveIcon),

        FROM_BEGINNING(StringIds.fromBeginningLabel, PinDrawableRes.fromBeginningIcon),
    }
}
