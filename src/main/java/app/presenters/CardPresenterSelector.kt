/*
 * Picks a card presenter per item: DynamicVideoModel items get DetailsCardPresenter, anything else
 * ActionCardPresenter, with a new presenter built on each call.
 */
package app.presenters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.video.model.DynamicVideoModel

class CardPresenterSelector : PresenterSelector() {

    override fun getPresenter(item: Any): Presenter {
        return if (item is DynamicVideoModel) {
            DetailsCardPresenter()
        } else {
            ActionCardPresenter()
        }
    }
}
