package nl.norvovo.tv.presentation.ui.epg.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import ui.binding.TextImageBinding
import app.epg4.EpgNote
import app.res.DimenIds
import app.res.DrawableIds

class EpgChannelNoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = TextImageBinding.inflate(LayoutInflater.from(context), this)

    internal fun setNote(epgNote: EpgNote) {
        setIcon(epgNote.iconRes)
        setText(epgNote.text)
    }

    private fun setIcon(@DrawableRes iconRes: Int?) {
        // The icon is hidden when there is no resource, so no stale image shows.
        binding.image.isVisible = iconRes != null
        iconRes?.let {
            binding.image.setImageResource(iconRes)
        }
    }

    private fun setText(text: String) {
        binding.text.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    init {
        // Notes are never shorter than this dimension, even with one short line.
        minHeight = resources.getDimensionPixelSize(DimenIds.epgChannelNoteMinHeight)
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        background = ContextCompat.getDrawable(
            context,
            DrawableIds.epgChannelNoteBackground
        )
    }
}
