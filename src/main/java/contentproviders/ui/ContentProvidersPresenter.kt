/*
 * Turns content provider models into Leanback rows: each row gets a new ContentProvidersTileView,
 * and binding pushes the model into the tile and sends the tile's clicks back to that model.
 */
package contentproviders.ui

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.contentprovider.ContentProviderModel
import contentproviders.view.ContentProvidersTileView

internal class ContentProvidersPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ContentProvidersTileView(parent.context)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val contentProviderView = (viewHolder.view as ContentProvidersTileView)
        // The unchecked cast throws if the row holds anything other than a ContentProviderModel.
        val contentProviderModel = item as ContentProviderModel

        contentProviderView.setModel(contentProviderModel)
        contentProviderView.setOnClickListener {
            contentProviderModel.onItemClicked()
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // Do nothing
    }
}
