/*
 * Turns a series display into a leanback row according to its load state. A loading item always
 * gets a new placeholder row drawn by the text presenter. A loaded item reuses the row it is given
 * when that row is already a SeriesDataRow, else gets a new one. That row is then bound to the
 * loaded data, and both presenters are shared by every row made.
 */
package header

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.row.handler.ItemPresenterSelector
import app.row.handler.SameRow
import app.series4.SeriesDisplay
import app.tv.presenter.CardPresenterSelector
import app.tv.presenter.TextCardPresenter
import app.ui.state.LoadState
import series2.PlaceholderSeriesRow
import series2.SeriesDataRow

/** The home's series rows: placeholders while loading, the series tiles and "see all" once loaded. */
class HeaderRowPresenter : ItemPresenterSelector<SeriesDisplay> {
    private val cardPresenter = CardPresenterSelector()
    private val placeholderPresenter = TextCardPresenter()

    override fun getItemClass(): Class<*> = SeriesDisplay::class.java

    override fun getDiffCallback(): DiffCallback<Any> = SameRow

    override fun createRow(item: SeriesDisplay, row: Row?): Row = when (val state = item.data) {
        is LoadState.LoadingState2 -> PlaceholderSeriesRow(placeholderPresenter, item)
        is LoadState.LoadedState -> ((row as? SeriesDataRow) ?: SeriesDataRow(cardPresenter, item)).apply { bindSeriesData(state) }
    }
}
