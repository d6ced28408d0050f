/*
 * Epoxy controller that builds one model per zapper channel, each keyed by the channel id and
 * reporting clicks as that id.
 */
package nl.norvovo.mobile.presentation.ui.player.components.zapper.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import zapper.ZapperChannelModel

class ZapperItemController : TypedEpoxyController<List<ZapperChannelModel>>() {

    /**
     * Read at click time, so a listener set after the models are built still receives clicks.
     */
    var itemClickListener: ((String) -> Unit)? = null

    override fun buildModels(data: List<ZapperChannelModel>) {
        data.forEachIndexed { _, channel ->
            add(
                ZapperChannelEpoxyModel()
                    .channelId(channel.id)
                    .channel(channel)
                    .clickListener { _ ->
                        itemClickListener?.invoke(channel.id)
                    }
            )
        }
    }
}
