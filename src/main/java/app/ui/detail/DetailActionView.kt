/*
 * Shows one focusable action button: an icon plus a title held twice, in a regular and a bold text
 * view with the same text. setContent picks enabled or disabled tint and text appearances, fills
 * both titles and the icon, and stores the state as the view's tag. onFocusChanged then shows the
 * bold copy while focused and the regular one otherwise.
 */
package app.ui.detail

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import app.extensions2.layoutInflater
import app.extensions2.resolveAttributeResourceId
import app.extensions2.withTheme
import app.res.AttrIdsGroup
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import ui.binding.ImageTextBinding
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState

class DetailActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrIdsGroup.detailActionViewTheme),
    attrs,
    defStyleAttr,
) {

    private val binding = ImageTextBinding.inflate(layoutInflater, this)

    /**
     * Here context is the constructor parameter, which shadows the view's own context; the
     * superclass got the context returned by withTheme, and member functions such as setContent
     * use that one.
     */
    init {
        isFocusable = true
        background = ContextCompat.getDrawable(context, DrawableIds.detailActionBackground)
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val horizontalPadding = context.resources.getDimensionPixelSize(DimenIds.detailActionPaddingHorizontal)
        val verticalPadding = context.resources.getDimensionPixelSize(DimenIds.detailActionPaddingVertical)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        binding.actionIcon.requestLayout()
        // INVISIBLE rather than GONE keeps the hidden title in the layout, so swapping titles on
        // focus does not shift the views around it.
        binding.actionTitle.visibility = if (gainFocus) View.INVISIBLE else View.VISIBLE
        binding.actionTitleBold.visibility = if (gainFocus) View.VISIBLE else View.INVISIBLE
    }

    fun clearContent() {
        binding.actionTitle.text = null
        binding.actionTitleBold.text = null
        binding.actionIcon.setImageDrawable(null)
    }

    fun setContent(model: DetailButtonState) {
        // A toggle button that is switched off uses the disabled variant.
        fun <T> chooseValue(disabledValue: T, enabledValue: T): T = if (model is DetailButtonState.ToggleButtonState && !model.isEnabled) {
            disabledValue
        } else {
            enabledValue
        }

        // Example: an enabled ToggleButtonState, or any other state type, takes the enabled tint
        // and appearances; only a toggle with isEnabled false takes the disabled ones.
        val colorState: ColorStateList? = ContextCompat.getColorStateList(
            context,
            chooseValue(ColorIds.detailActionIconTintDisabled, ColorIds.detailActionIconTint),
        )
        binding.actionIcon.imageTintList = colorState
        TextViewCompat.setTextAppearance(
            binding.actionTitle,
            context.resolveAttributeResourceId(
                attr = chooseValue(AttrIdsGroup.detailActionTitleDisabledAppearance, AttrIdsGroup.detailActionTitleAppearance),
            ),
        )
        TextViewCompat.setTextAppearance(
            binding.actionTitleBold,
            context.resolveAttributeResourceId(
                attr = chooseValue(AttrIdsGroup.detailActionTitleBoldDisabledAppearance, AttrIdsGroup.detailActionTitleBoldAppearance),
            ),
        )
        // Both titles get the same parsed label, so the text matches whichever copy focus makes
        // visible.
        binding.actionTitle.text = HtmlCompat.fromHtml(model.getLabel(context), 63)
        binding.actionTitleBold.text = HtmlCompat.fromHtml(model.getLabel(context), 63)
        val icon = model.getIcon(context)
        binding.actionIcon.setImageDrawable(icon)
        // A null icon hides the icon view with GONE, so it takes no space and the title stands
        // alone.
        binding.actionIcon.visibility = if (icon == null) View.GONE else View.VISIBLE
        // The tag holds the last state passed in; clearContent does not reset it.
        tag = model
    }
}
