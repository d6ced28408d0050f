/*
 * Renders a TagData as a padded, wrap-content label with optional icons on each side. setTag is
 * the only public entry point. A null tag hides the view, and otherwise setTag applies the text,
 * text colour, text appearance, icons, tinted background and horizontal alignment in turn. The
 * three paddings are read once from dimension resources during construction and applied in init.
 */
package nl.norvovo.mobile.presentation.ui.components.tag

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import databinding.TagBinding
import app.resources2.Dimens
import app.resources2.Drawables
import tags.TagAlignment
import tags.TagData

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TagBinding =
        TagBinding.inflate(LayoutInflater.from(context), this)

    private val leftPadding: Int =
        resources.getDimensionPixelSize(Dimens.tagPaddingStart)

    private val rightPadding: Int =
        resources.getDimensionPixelSize(Dimens.tagPaddingEnd)

    private val verticalPadding: Int =
        resources.getDimensionPixelSize(Dimens.tagPaddingVertical)

    init {
        background = ContextCompat.getDrawable(context, Drawables.tagBackground)
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding)
        this.layoutParams = layoutParams
    }

    private fun setAlignment(alignment: TagAlignment) {
        // A bias of 0 pins the tag to the start of its constraints and 1 pins it to the end. The
        // bias only takes effect when the layout params are ConstraintLayout params and the view
        // is constrained on both sides.
        val bias = when (alignment) {
            TagAlignment.LEFT -> 0f
            TagAlignment.RIGHT -> 1f
        }
        (this.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = bias
    }

    // Uses the tag background drawable tinted with the given value
    private fun setBackgroundType(color: Int) {
        // A drawable is fetched and wrapped on each call so that DrawableCompat can apply the
        // tint. If the resource lookup returns null, the previous background stays.
        ContextCompat.getDrawable(context, Drawables.tagBackground)?.also {
            val drawable = DrawableCompat.wrap(it).apply {
                DrawableCompat.setTint(this, color)
            }
            this.background = drawable
        }
    }

    private fun setTagStyle(style: Int) {
        TextViewCompat.setTextAppearance(binding.tagName, style)
    }

    /**
     * Empty text hides the label, just as null text does.
     */
    private fun setText(text: String?) {
        binding.tagName.visibility = when {
            text.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }
        binding.tagName.text = text
    }

    private fun setTextColor(color: Int) {
        binding.tagName.setTextColor(color)
    }

    private fun setTagIcons(
        leftIcon: Drawable?,
        rightIcon: Drawable?
    ) {
        binding.tagIconLeft.visibility = when {
            leftIcon != null -> View.VISIBLE
            else -> View.GONE
        }
        binding.tagIconRight.visibility = when {
            rightIcon != null -> View.VISIBLE
            else -> View.GONE
        }

        // A null icon only hides its view, and the earlier drawable stays set on it.
        if (leftIcon != null) {
            binding.tagIconLeft.setImageDrawable(leftIcon)
        }
        if (rightIcon != null) {
            binding.tagIconRight.setImageDrawable(rightIcon)
        }
    }

    fun setTag(tagData: TagData?) {
        visibility = when (tagData) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        tagData?.also { data ->
            setText(data.text)
            setTextColor(data.textColor)
            // The text appearance is applied after setTextColor, so a text colour defined in that
            // style overrides data.textColor.
            setTagStyle(data.textStyle)
            setTagIcons(
                leftIcon = data.leftIcon,
                rightIcon = data.rightIcon
            )
            setBackgroundType(data.backgroundColor)
            setAlignment(data.alignment)
        }
    }

    companion object
}
