/*
 * Builds and diffs Leanback rows for ContentProvidersDisplay items. createRow yields a row only
 * once the item's data is loaded, and it reuses an existing ContentProvidersRow when one is passed
 * in. The diff callback matches rows by id and treats them as unchanged only when both hold equal
 * loaded data.
 */
package app.rows

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Row
import app.contentprovider.ContentProvidersDisplay
import app.contentprovider.row.ContentProvidersRow
import app.contentprovider.row.ContentProvidersRowBase
import app.row.handler.ItemPresenterSelector
import app.ui.state.LoadState
import contentproviders.ui.ContentProvidersPresenter

class ItemRowFactory : ItemPresenterSelector<ContentProvidersDisplay> {

	/**
	 * A single presenter is shared by every row this factory creates.
	 */
	private val cardPresenter = ContentProvidersPresenter()
	private val rowDiffCallback = RowDiffCallback()

	override fun getItemClass(): Class<*> = ContentProvidersDisplay::class.java

	override fun getDiffCallback(): DiffCallback<Any> = rowDiffCallback

	private class RowDiffCallback : DiffCallback<Any>() {
		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
			// Rows of another type, or whose data is not loaded, always count as changed.
			if (oldItem !is ContentProvidersRow || newItem !is ContentProvidersRow)
				return false

			val oldData = oldItem.item.data
			val newData = newItem.item.data

			if (oldData !is LoadState.LoadedState || newData !is LoadState.LoadedState)
				return false

			// Compare the loaded data
			return oldData.data == newData.data
		}

		/**
		 * Identity is the id alone. Items that are not ContentProvidersRow never match, not even
		 * each other.
		 */
		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
			if (oldItem !is ContentProvidersRow || newItem !is ContentProvidersRow)
				return false

			return oldItem.id == newItem.id
		}
	}

	override fun createRow(item: ContentProvidersDisplay, oldRow: Row?): ContentProvidersRowBase? {
		val data = item.data
		// Any state other than LoadedState produces no row.
		if (data !is LoadState.LoadedState)
			return null
		// An oldRow of another type is ignored and a new row is built.
		val reused: ContentProvidersRow? = oldRow as? ContentProvidersRow
		val row = reused ?: ContentProvidersRow(cardPresenter, item)
		// This runs on both reused and new rows, so the loaded data reaches the row either way.
		row.updateProviders(data)
		return row
	}
}
