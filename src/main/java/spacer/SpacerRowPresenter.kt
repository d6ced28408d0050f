/*
 * Chooses the row for an outage item by its load state. A loading item gets a single-tile row
 * drawn by the placeholder presenter. A loaded one gets a list row drawn by the data presenter and
 * filled with the loaded outages.
 */
package spacer

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.outage.cards.OutageDataPresenter
import app.outage.cards.OutagePlaceholderPresenter
import app.outage.presenter.OutageListRow
import app.outage.presenter.SingleOutageRow
import app.outage3.TitledItem
import app.row.handler.ItemPresenterSelector
import app.row.handler.SameRow
import app.ui.state.LoadState

/** The home's outage row: an empty tile while loading, the outage with its reload once loaded. */
class SpacerRowPresenter : ItemPresenterSelector<TitledItem> {
    private val dataPresenter = OutageDataPresenter()
    private val placeholderPresenter = OutagePlaceholderPresenter()

    override fun getItemClass(): Class<*> = TitledItem::class.java

    override fun getDiffCallback(): DiffCallback<Any> = SameRow

    /**
     * The row passed in is not used, and a new row is built on each call.
     */
    override fun createRow(item: TitledItem, row: Row?): Row = when (val state = item.data) {
        is LoadState.LoadingState2 -> SingleOutageRow(placeholderPresenter, item)
        is LoadState.LoadedState -> OutageListRow(dataPresenter, item).apply { updateOutages(state) }
    }
}
