/*
 * Shows a note on the guide's all page: an optional icon beside text parsed as HTML. The init
 * block fixes the minimum height, wrap-content size and background, and setNote fills the icon and
 * the text from an EpgNote.
 */
package nl.norvovo.mobile.presentation.ui.epg.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import databinding.EpgAllPageNoteBinding
import app.epg4.EpgNote
import app.res.DimenIds
import app.res.DrawableIds

class EpgAllPageNoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the layout's children to it.
     */
    private val binding = EpgAllPageNoteBinding.inflate(LayoutInflater.from(context), this)

    init {
        minHeight = resources.getDimensionPixelSize(DimenIds.noteMinHeight)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        background = ContextCompat.getDrawable(context, DrawableIds.noteBackground)
    }

    fun setIcon(icon: Int?) {
        // A null icon hides the view and leaves its old image in place, while any other value
        // shows it and sets that resource.
        binding.icon.isGone = (icon == null)
        if (icon != null) binding.icon.setImageResource(icon)
    }

    fun setNote(epgNote: EpgNote) {
        setIcon(epgNote.iconRes)
        setText(epgNote.text)
    }

    fun setText(upsellName: String) {
        binding.text.text = HtmlCompat.fromHtml(upsellName, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
