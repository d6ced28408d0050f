package nl.norvovo.tv.presentation.ui.search.v1.view

import android.content.Context
import android.util.AttributeSet
import app.model.VideoModel

/** A video hit of the TV search: its image, title and the series or date line under it. */
class SearchTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchTileLayout(context, attrs) {

    fun setContent(model: VideoModel) {
        show(model.image, model.title, model.subtitle.ifEmpty { model.extra })
    }
}
