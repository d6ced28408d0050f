/*
 * Picks the Leanback presenter for each list item by its type and reports the fixed set of three
 * presenters to the adapter. A LiveItem goes to emptyPresenter, an Empty item goes to the
 * placeholder TileViewPresenter, and every other item goes to contentPresenter.
 */
package tv.cards

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.livelist.ListItem

class CardPresenterSelector : PresenterSelector() {

    private val contentPresenter = ContentCardPresenter()
    /**
     * This is a second ContentCardPresenter instance, separate from contentPresenter, and it is
     * the one that receives LiveItem.
     */
    private val emptyPresenter = ContentCardPresenter()
    private val placeholderPresenter = TileViewPresenter()
    private val presenters: Array<Presenter> = arrayOf(
        contentPresenter,
        emptyPresenter,
        placeholderPresenter
    )

    /**
     * ContentCardPresenter fills its card only for LiveItem, so an item routed to contentPresenter
     * gets a ContentCardView with no content set.
     */
    override fun getPresenter(item: Any): Presenter {
        return when {
            item is ListItem.LiveItem ->
                emptyPresenter
            item is ListItem.Empty -> placeholderPresenter
            else -> contentPresenter
        }
    }

    override fun getPresenters(): Array<Presenter> = presenters
}
