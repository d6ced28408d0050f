/*
 * Routes DynamicSeriesModel items to ContentPresenter and every other item to ActionPresenter,
 * reusing one instance of each.
 */
package app.tv.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.series4.DynamicSeriesModel

class CardPresenterSelector : PresenterSelector() {
    private val contentPresenter = ContentPresenter()
    private val actionPresenter = ActionPresenter()
    /**
     * getPresenters returns this fixed array, which lists both presenters that getPresenter can
     * pick.
     */
    private val presenters = arrayOf<Presenter>(contentPresenter, actionPresenter)

    override fun getPresenter(item: Any): Presenter =
        when (item) {
            is DynamicSeriesModel -> contentPresenter
            else -> actionPresenter
        }

    override fun getPresenters(): Array<Presenter> = presenters
}
