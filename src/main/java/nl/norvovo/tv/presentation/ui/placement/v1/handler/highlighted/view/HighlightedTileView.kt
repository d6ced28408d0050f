package nl.norvovo.tv.presentation.ui.placement.v1.handler.highlighted.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import highlight.HighlightedModel

/** An editorial row's tile: its label and title. */
class HighlightedTileView(context: Context) : AppCompatTextView(context) {
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setContent(model: HighlightedModel) {
        text = listOfNotNull(model.label, model.title).joinToString("\n")
    }
}
