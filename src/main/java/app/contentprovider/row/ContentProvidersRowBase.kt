/*
 * Base leanback list row for a content providers display, backed by an array adapter over the
 * given presenter. The row id is the hash of the display id, and a header is made only when the
 * display has a title. The diff callback lets subclasses replace the adapter's items while keeping
 * entries whose provider id still matches.
 */
package app.contentprovider.row

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import app.contentprovider.ContentProviderModel
import app.contentprovider.ContentProvidersDisplay
import app.row.model.RowItemWrapper

abstract class ContentProvidersRowBase(
    cachedPresenter: Presenter,
    contentProvidersDisplay: ContentProvidersDisplay
) : ListRow(
    contentProvidersDisplay.id.hashCode().toLong(),
    contentProvidersDisplay.title?.let {
        HeaderItem(
            it
        )
    },
    ArrayObjectAdapter(cachedPresenter)
), RowItemWrapper {

    override val item = contentProvidersDisplay
    object ContentDiffCallback : DiffCallback<Any>() {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Any item that is not a provider model never matches, so it is always treated as
            // changed.
            return oldItem is ContentProviderModel && newItem is ContentProviderModel && oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem is ContentProviderModel && newItem is ContentProviderModel && (oldItem.contentProviderId == newItem.contentProviderId)
        }
    }

}
