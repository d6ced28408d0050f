/*
 * Shows series search results as clickable tiles. Each view is built in a context from the theme
 * wrapper, which is fetched lazily from the ComponentHolder component. Each bind fills the tile
 * from a SeriesModel and sets a listener that tracks the click and then passes that model to the
 * optional callback.
 */
package app.tile.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.series.SeriesModel
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchSeriesTileView
import app.network2.ViewClickInstrumentation
import component.BroomComponent
import component.ComponentHolder

class SearchSeriesPresenter(
    private val clickListener: ((SeriesModel) -> Unit)?
) : Presenter() {

    /**
     * This is resolved on the first onCreateViewHolder, not at construction, so the presenter can
     * be created before the component exists. If the chain still yields null then, error throws
     * IllegalStateException.
     */
    private val factory by lazy {
        ComponentHolder.component?.get()?.themeContextWrapper()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val themeContext = factory.wrapContext(parent.context)
        val view = SearchSeriesTileView(themeContext)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as SearchSeriesTileView
        val seriesModel = item as SeriesModel
        cardView.setContent(seriesModel)
        // The listener is replaced on every bind, so a recycled tile reports the model it shows
        // now, not an earlier one.
        cardView.setOnClickListener { onTileClicked(seriesModel, it) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun onTileClicked(
        seriesModel: SeriesModel,
        view: View
    ) {
        ViewClickInstrumentation.trackClick(view)
        // With a null clickListener the click is still tracked; only the callback is skipped.
        clickListener?.invoke(seriesModel)
    }
}
