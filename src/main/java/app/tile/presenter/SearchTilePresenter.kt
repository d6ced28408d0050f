/*
 * Turns VideoModel search results into SearchTileView tiles. The views are created in a themed
 * context from the lazily fetched wrapper. Each bind sets the tile's content and a fresh click
 * handler, which first records the click on the view and then calls the optional callback with the
 * bound video.
 */
package app.tile.presenter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.model.VideoModel
import nl.norvovo.tv.presentation.ui.search.v1.view.SearchTileView
import app.network2.ViewClickInstrumentation
import component.BroomComponent
import component.ComponentHolder

class SearchTilePresenter(
    private val clickListener: ((VideoModel) -> Unit)?
) : Presenter() {

    /**
     * The first access throws IllegalStateException if the component or its wrapper is not
     * available yet. Lazy retries on the next access after a failure.
     */
    private val factory by lazy {
        ComponentHolder.component?.get()?.themeContextWrapper()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = factory.wrapContext(parent.context)
        val view = SearchTileView(context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = viewHolder.view as SearchTileView
        val videoModel = item as VideoModel
        // Casting the item fails with ClassCastException for anything but a VideoModel.
        cardView.setContent(videoModel)
        cardView.setOnClickListener { onTileClicked(videoModel, it) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun onTileClicked(
        videoModel: VideoModel,
        view: View
    ) {
        ViewClickInstrumentation.trackClick(view)
        // The callback runs after tracking, so the click is recorded even when no listener was
        // given.
        clickListener?.invoke(videoModel)
    }
}
