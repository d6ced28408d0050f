/*
 * Compound view that shows an icon with a title and subtitle, taking all three from XML attributes
 * at construction. The public setters use the same binding, so callers can replace any part later,
 * and null clears it.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ImageTextTripleBinding
import app.res.StyleableIds

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTextTripleBinding = ImageTextTripleBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed both as the default style attribute and as the default style
        // resource.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrTriples, defStyle, defStyle)
        val icon = typedArray.getDrawable(StyleableIds.emptyViewIcon)
        val title = typedArray.getString(StyleableIds.emptyViewTitle)
        val subtitle = typedArray.getString(StyleableIds.emptyViewSubtitle)
        // All values are copied into locals first because the typed array must not be read after
        // recycle; an attribute missing from XML gives null, which the setters apply as an empty
        // view.
        typedArray.recycle()
        setIcon(icon)
        setTitle(title)
        setSubtitle(subtitle)
    }

    fun setIcon(drawable: Drawable?) {
        binding.image.setImageDrawable(drawable)
    }

    fun setSubtitle(text: String?) {
        binding.subtitle.setText(text)
    }

    fun setTitle(text: String?) {
        binding.title.setText(text)
    }
}
