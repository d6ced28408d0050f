package app.row.presenter

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** Every home row is a list row. */
internal class RowPresenterSelector : PresenterSelector() {
    private val rowPresenter = ListRowPresenter()

    override fun getPresenter(item: Any?): Presenter = rowPresenter

    override fun getPresenters(): Array<Presenter> = arrayOf(rowPresenter)
}
