package nl.norvovo.tv.presentation.ui.search.v1.view

import android.content.Context
import android.util.AttributeSet
import app.series.SeriesModel

/** A series hit of the TV search: its image, title and episode count; focusable, so it takes clicks from the remote. */
class SearchSeriesTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SearchTileLayout(context, attrs) {

    fun setContent(model: SeriesModel) {
        show(model.image, model.title, model.episodeCountText)
    }
}
