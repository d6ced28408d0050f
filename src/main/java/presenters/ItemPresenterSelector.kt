/*
 * Chooses a presenter by item type: video models, strings, and everything else each get their own
 * presenter.
 */
package presenters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.model.VideoModel
import app.tile.presenter.XmlTilePresenter
import videogrid.VideoGridPresenter

internal class ItemPresenterSelector(
    private val eventHandler: ((VideoModel) -> Unit)?
) : PresenterSelector() {

    /**
     * A new presenter instance is created on every call, and the optional handler is passed to the
     * video one.
     */
    override fun getPresenter(item: Any): Presenter {
        return when (item) {
            is VideoModel -> VideoGridPresenter(eventHandler)
            is String -> EmptyTilePresenter()
            else -> XmlTilePresenter()
        }
    }
}
