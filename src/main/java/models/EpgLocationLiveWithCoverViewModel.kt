/*
 * Binds an on-air programme with its cover into the general programme layout, reusing its ids but
 * hiding the subtitle and the action area. The setters store the item and two handlers. bind
 * builds one EpgLocationClick from the programme's location id and gives it to both the row tap
 * and the toggle; unbind clears the row tap.
 */
package models

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import display.EpgLocationItem
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationClick

/**
 * Epoxy model of a programme on air now, shown with its cover: a tap plays it, the details button
 * opens its details.
 */
class EpgLocationLiveWithCoverViewModel : EpoxyModel<View>() {
    private var item: EpgLocationItem.LiveWithCover? = null
    private var onClick: ((Any?) -> Unit)? = null
    private var onDetailsButtonClick: ((Any?) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_location_general

    override fun id(id: Long): EpgLocationLiveWithCoverViewModel {
        super.id(id)
        return this
    }

    fun liveWithCover(item: EpgLocationItem.LiveWithCover) = apply { this.item = item }

    fun onClick(listener: ((Any?) -> Unit)?) = apply { onClick = listener }

    fun onDetailsButtonClick(listener: ((Any?) -> Unit)?) = apply { onDetailsButtonClick = listener }

    override fun bind(view: View) {
        // Without an item, bind returns before touching the view.
        val item = item ?: return
        val click = EpgLocationClick(item.program.locationId)
        view.requireViewById<TextView>(R.id.epg_location_time).text = item.time
        view.requireViewById<TextView>(R.id.epg_location_title).text = item.title
        view.requireViewById<View>(R.id.epg_location_subtitle).isVisible = false
        view.requireViewById<View>(R.id.epg_location_actions).isVisible = false
        // Handlers are read when the tap happens, so a null handler makes the tap do nothing.
        view.setOnClickListener { onClick?.invoke(click) }
        view.requireViewById<View>(R.id.epg_location_toggle).setOnClickListener { onDetailsButtonClick?.invoke(click) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    /**
     * Handlers are not part of equality; only the item and Epoxy's base state decide whether the
     * row is rebound.
     */
    override fun equals(other: Any?): Boolean =
        other is EpgLocationLiveWithCoverViewModel && super.equals(other) && item == other.item

    override fun hashCode(): Int = 31 * super.hashCode() + (item?.hashCode() ?: 0)
}
