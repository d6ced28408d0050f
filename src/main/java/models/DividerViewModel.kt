/*
 * Binds a channel divider's name into the prime-time guide's header layout; divider() has to be
 * called before bind, or the name shown is null. Equality and hash both include the divider, so
 * Epoxy's diffing rebinds the view when the divider changes.
 */
package models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import display.ChannelLocationItem
import nl.norvovo.mobile.presentation.R

/** Epoxy model of a channel header in the prime-time guide. */
class DividerViewModel : EpoxyModel<View>() {
    private var divider: ChannelLocationItem.Divider? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_channel_divider

    /**
     * Overridden to return this type, so id() can be chained with divider().
     */
    override fun id(id: Long): DividerViewModel {
        super.id(id)
        return this
    }

    fun divider(divider: ChannelLocationItem.Divider): DividerViewModel {
        this.divider = divider
        return this
    }

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.epg_channel_name)?.text = divider?.channelName
    }

    override fun equals(other: Any?): Boolean =
        other is DividerViewModel && super.equals(other) && divider == other.divider

    override fun hashCode(): Int = 31 * super.hashCode() + (divider?.hashCode() ?: 0)
}
