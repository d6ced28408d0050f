/*
 * Builds one Epoxy model per zapper item, in list order. A click passes that item's id to whatever
 * itemClickListener is set at click time, and does nothing while it is null.
 */
package nl.norvovo.mobile.presentation.ui.player.zapper.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import zapper.ZapperItem

class ZapperItemController : TypedEpoxyController<List<ZapperItem>>() {

	var itemClickListener: ((channelId: String) -> Unit)? = null

	override fun buildModels(data: List<ZapperItem>) {
		data.forEach { item ->
			add(
				ZapperItemModel_()
					.channelId(item.id)
					.item(item)
					.onClickListener { _ -> itemClickListener?.invoke(item.id) }
			)
		}
	}
}
