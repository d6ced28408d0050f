/*
 * Renders one tag as a text label between optional left and right icons on a tinted background,
 * inflated into this ConstraintLayout. setTag is the public entry point: a null tag hides the
 * view, and a TagDisplay is otherwise pushed field by field through private setters for text, text
 * colour, text size, icons, background tint and horizontal bias. The init block sets fixed
 * padding, an untinted background and wrap-content layout params. setTag later replaces the
 * background and writes the bias into whatever ConstraintLayout params the view holds at that
 * moment.
 */
package nl.norvovo.mobile.presentation.ui.components.view.xml

import app.broadcast.Side
import app.broadcast.TagDisplay
import app.broadcast.Layout
import databinding.TagViewBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import uiresources.PinDrawableRes
import uiresources.TagDimens

/**
 * The [TagView] allows clients to integrate tag views in their layout. Depending on the alignment of the [TagView]
 * it can display itself in the start (left) or end (right) of a parent. For a [TagView] to work properly, the parent
 * should be extending [ConstraintLayout].
 */
class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated children directly to this view.
     */
    private val binding = TagViewBinding.inflate(LayoutInflater.from(context), this)
    private val startPadding = resources.getDimensionPixelSize(TagDimens.tagStartPadding)
    private val endPadding = resources.getDimensionPixelSize(TagDimens.tagEndPadding)
    private val topBottomPadding = resources.getDimensionPixelSize(TagDimens.tagVerticalPadding)

    init {
        // This untinted background shows until setTag supplies a tint through setBackgroundType.
        background = ContextCompat.getDrawable(context, PinDrawableRes.tagBackground)

        // Wrap-content ConstraintLayout params are set here so that setAlignment can cast them and
        // set a bias even before a parent assigns params of its own.
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        setPadding(
            startPadding,
            topBottomPadding,
            endPadding,
            topBottomPadding
        )
        setLayoutParams(layoutParams)
    }

    /**
     * Each icon view is shown only for a non-null resource id; a null id hides the view but leaves
     * its previous drawable in place.
     */
    private fun setIcons(@DrawableRes iconLeft: Int?, @DrawableRes iconRight: Int?) {
        binding.tagIconLeft.isVisible = iconLeft != null
        binding.tagIconRight.isVisible = iconRight != null
        iconLeft?.let {
            binding.tagIconLeft.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    it,
                    null
                )
            )
        }
        iconRight?.let {
            binding.tagIconRight.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    it,
                    null
                )
            )
        }
    }

    /**
     * LEFT maps to bias 0, which pulls the view to its start constraint, and RIGHT maps to 1,
     * which pulls it to its end. Bias only moves the view when the parent constrains both sides.
     * Params of another type skip the bias silently.
     */
    private fun setAlignment(alignment: Side) {
        val bias = when (alignment) {
            Side.LEFT -> 0f
            Side.RIGHT -> 1f
        }
        (layoutParams as? LayoutParams)?.horizontalBias = bias
    }

    /**
     * Loads the tag background again on each call and wraps it with DrawableCompat so setTint also
     * works on older API levels. If the drawable cannot be loaded, the previous background stays.
     */
    private fun setBackgroundType(tint: Int) {
        ContextCompat.getDrawable(context, PinDrawableRes.tagBackground)?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrappedDrawable, tint)
            background = wrappedDrawable
        }
    }

    /**
     * Picks a dimension resource per layout, reads it in pixels and applies it with
     * COMPLEX_UNIT_PX, so the size is not scaled a second time.
     */
    private fun setTagStyle(style: Layout) {
        val textSize = when (style) {
            Layout.DEFAULT -> TagDimens.tagDefaultTextSize
            Layout.FEATURE -> TagDimens.tagFeatureTextSize
        }
        binding.tagName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(textSize)
        )
    }

    /**
     * A null or empty text hides the label, so a tag showing only icons does not reserve space for
     * text.
     */
    private fun setText(text: String?) {
        binding.tagName.isVisible = !text.isNullOrEmpty()
        binding.tagName.text = text
    }

    private fun setTextColor(@ColorInt textColor: Int) {
        binding.tagName.setTextColor(textColor)
    }

    /**
     * The order below matters only for the background: setBackgroundType replaces the drawable set
     * in init.
     */
    fun setTag(tag: TagDisplay?) {
        isVisible = tag != null
        tag?.let {
            setText(it.text)
            setTextColor(it.textColor)
            setTagStyle(it.tagStyle)
            setIcons(it.iconLeft, it.iconRight)
            setBackgroundType(it.background)
            setAlignment(it.alignment)
        }
    }

    companion object {
        const val FIXED_SPACING = 8
    }
}
