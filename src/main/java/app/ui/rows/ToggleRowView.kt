/*
 * Draws a focusable settings row with a leading icon, a title, an optional on/off subtitle and an
 * optional trailing icon. The row is filled from styled XML attributes at construction and can be
 * changed afterwards through its setters. updateTint recomputes text color, font and icon tint
 * whenever focus or the active flag changes. The content description is rebuilt whenever the title
 * or the toggle text changes.
 */
package app.ui.rows

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.withStyledAttributes
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.IntegerIds
import app.res.StringIds2
import app.res.StyleableIds
import ui.binding.CardItemBinding

class ToggleRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: CardItemBinding = CardItemBinding.inflate(LayoutInflater.from(context), this)

    private var toggleMode = false

    /**
     * Defaults to true, so the row uses the active colors until setActive(false) is called.
     */
    private var active: Boolean = true

    fun getToggleMode(): Boolean = toggleMode

    /**
     * Focus gives the highlighted color only while the row is active. For example, focused=true
     * with active=false falls to the second branch and gets the inactive color, the same as an
     * unfocused inactive row.
     */
    private fun resolveIconTint(focused: Boolean, active: Boolean): Int {
        return ContextCompat.getColor(context, when {
            focused && active -> ColorIds.rowTextFocused
            focused -> ColorIds.rowTextInactive
            active -> ColorIds.rowText
            else -> ColorIds.rowTextInactive
        })
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes missing from the XML fall back to null or false. A row declared with none of
        // them therefore has no icon, no title, a hidden subtitle, no trailing icon and toggle
        // mode off.
        context.withStyledAttributes(attrs, StyleableIds.quints, defStyleAttr, defStyleAttr) {
            val icon = getDrawable(StyleableIds.rowIcon)
            val title = getString(StyleableIds.rowTitle)
            val hasTrailing = getBoolean(StyleableIds.rowHasTrailing, false)
            val hasToggle = getBoolean(StyleableIds.rowHasToggle, false)
            toggleMode = getBoolean(StyleableIds.rowToggleMode, false)

            setIcon(icon)
            setTitle(title)
            setHasTrailing(hasTrailing)
            setHasToggle(hasToggle)
            setToggleMode(toggleMode)
        }
    }

    /**
     * Runs only from onFocusChanged and setActive, not during construction. Until one of those
     * runs, the row keeps the colors and font from its layout.
     */
    private fun updateTint() {
        @ColorInt val color = resolveIconTint(isFocused, active)
        val font = ResourcesCompat.getFont(context, if (isFocused) IntegerIds.rowFontFocused else IntegerIds.rowFont)

        binding.titleText.setTextColor(color)
        binding.titleText.typeface = font

        binding.subtitleText.setTextColor(color)
        binding.subtitleText.typeface = font

        binding.leadingIcon.imageTintList = ColorStateList.valueOf(color)
        binding.trailingIcon.imageTintList = ColorStateList.valueOf(color)
    }

    private fun updateContentDescription() {
        // Empty texts are dropped before joining. For example, title "Audio" with subtitle "On"
        // reads "Audio On", while an empty subtitle gives just "Audio" with no trailing space.
        contentDescription = listOfNotNull(
            binding.titleText.text.takeIf { it.isNotEmpty() },
            binding.subtitleText.text.takeIf { it.isNotEmpty() }
        ).joinToString(" ")
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updateTint()
    }

    fun setActive(active: Boolean) {
        this.active = active
        updateTint()
    }

    /**
     * Hiding the subtitle does not remove its on/off text from the content description.
     */
    fun setHasToggle(hasToggle: Boolean) {
        binding.subtitleText.visibility = if (hasToggle) View.VISIBLE else View.GONE
    }

    fun setHasTrailing(hasTrailing: Boolean) {
        binding.trailingIcon.visibility = if (hasTrailing) View.VISIBLE else View.GONE
    }

    fun setIcon(drawable: Drawable?) {
        binding.leadingIcon.setImageDrawable(drawable)
    }

    fun setTitle(s: String?) {
        binding.titleText.text = s
        updateContentDescription()
    }

    /**
     * Only the subtitle text changes here; its visibility is left to setHasToggle.
     */
    fun setToggleMode(toggleMode: Boolean) {
        this.toggleMode = toggleMode
        binding.subtitleText.text = context.getString(
            if (toggleMode) StringIds2.toggleOn else StringIds2.toggleOff
        )
        updateContentDescription()
    }

    init {
        isFocusable = true
        orientation = HORIZONTAL

        background = ContextCompat.getDrawable(context, DrawableIds.rowBackground)
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(DimenIds.rowHeight)
        )).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = resources.getDimensionPixelSize(DimenIds.rowHeight)
        }

        // Called last, after focus, background and size are set. Property initializers have
        // already created the binding and fields that the setters write into.
        applyAttributes(attrs, defStyleAttr)
    }

}
