/*
 * Tag badge that shows optional text, left and right icons, a tinted background, a text size
 * chosen by layout and a left or right horizontal bias. Padding and the default background are set
 * once in init, while setTag replaces the content and styling on each call.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.resources2.Dimens
import app.resources2.Drawables
import app.broadcast.Layout
import app.broadcast.Side
import app.broadcast.TagDisplay
import ui.binding.GuidelineImageBinding

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: GuidelineImageBinding = GuidelineImageBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pixel sizes read once from dimension resources; start and end padding may differ, while top
     * and bottom share one value.
     */
    private val tagPaddingStart: Int
    private val tagPaddingEnd: Int
    private val tagPaddingVertical: Int

    init {
        tagPaddingStart = resources.getDimensionPixelSize(Dimens.tagPaddingStart)
        tagPaddingEnd = resources.getDimensionPixelSize(Dimens.tagPaddingEnd)
        tagPaddingVertical = resources.getDimensionPixelSize(Dimens.tagPaddingVertical)

        background = ContextCompat.getDrawable(context, Drawables.tagBackground)
        setPadding(tagPaddingStart, tagPaddingVertical, tagPaddingEnd, tagPaddingVertical)
        // Wrap-content ConstraintLayout params are set here so the cast in setAlignment has params
        // to update; if a parent later sets params of another type, the alignment is skipped.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Null hides the tag and leaves the earlier text, icons and style in place, so a later
     * non-null tag overwrites them all.
     */
    fun setTag(tag: TagDisplay?) {
        this.isVisible = tag != null
        tag?.let {
            setText(it.text)
            setTextColor(it.textColor)
            setTagStyle(it.tagStyle)
            updateIcons(it.iconLeft, it.iconRight)
            setBackgroundType(it.background)
            setAlignment(it.alignment)
        }
    }

    /**
     * Each icon view is shown only when its resource id is non-null; a hidden view keeps its old
     * drawable.
     */
    private fun updateIcons(@DrawableRes iconLeft: Int?, @DrawableRes iconRight: Int?) {
        binding.tagIconLeft.isVisible = iconLeft != null
        binding.tagIconRight.isVisible = iconRight != null
        iconLeft?.let {
            binding.tagIconLeft.setImageDrawable(ResourcesCompat.getDrawable(resources, it, null))
        }
        iconRight?.let {
            binding.tagIconRight.setImageDrawable(ResourcesCompat.getDrawable(resources, it, null))
        }
    }

    /**
     * backgroundType is applied as a tint colour on a freshly loaded tag background, replacing the
     * one set in init; if the drawable can't be loaded, the current background stays.
     */
    private fun setBackgroundType(backgroundType: Int) {
        val background = ContextCompat.getDrawable(context, Drawables.tagBackground)
        if (background != null) {
            val wrappedDrawable = DrawableCompat.wrap(background)
            DrawableCompat.setTint(wrappedDrawable, backgroundType)
            setBackground(wrappedDrawable)
        }
    }

    private fun setText(text: String?) {
        // Both null and "" hide the label.
        binding.tagName.isVisible = text.isNullOrEmpty().not()
        binding.tagName.text = text
    }

    private fun setTextColor(@ColorInt color: Int) {
        binding.tagName.setTextColor(color)
    }

    private fun setTagStyle(layout: Layout) {
        val sizeRes = when (layout) {
            Layout.DEFAULT -> Dimens.tagTextSizeDefault
            Layout.FEATURE -> Dimens.tagTextSizeFeature
        }
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        binding.tagName.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sizeRes))
    }

    private fun setAlignment(side: Side) {
        val alignment = when (side) {
            // Bias 0.0 puts the tag against the left constraint and 1.0 against the right, for
            // example RIGHT gives 1.0f.
            Side.LEFT -> 0.0f
            Side.RIGHT -> 1.0f
        }
        (layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = alignment
    }

    companion object
}
