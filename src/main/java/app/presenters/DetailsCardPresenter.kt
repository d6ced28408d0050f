package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.overview.presenter.VideoGridTileView as ProgramCardView
import app.video.model.DynamicVideoModel

class DetailsCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = ProgramCardView(context)
        return ViewHolder(view)
    }

    /**
     * Other item types or view classes are skipped without error.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        if (item !is DynamicVideoModel) return
        (viewHolder.view as? ProgramCardView)?.setContent(item)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
