/*
 * Shows the text of a ChannelLocationItem.Filler in the filler layout. filler() stores the item
 * for bind to read, and equality follows that item, so Epoxy rebinds only when it changes.
 */
package models

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import display.ChannelLocationItem
import nl.norvovo.mobile.presentation.R

/** Epoxy model of the note under a channel with no programme in prime time. */
class LocationFillerViewModel : EpoxyModel<View>() {
    private var filler: ChannelLocationItem.Filler? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_location_filler

    override fun id(id: Long): LocationFillerViewModel {
        super.id(id)
        return this
    }

    fun filler(filler: ChannelLocationItem.Filler): LocationFillerViewModel {
        this.filler = filler
        return this
    }

    override fun bind(view: View) {
        // If the layout lacks the text view, nothing is set; with no filler, the text is set to
        // null, which a TextView shows as empty.
        view.findViewById<TextView>(R.id.epg_location_filler_text)?.text = filler?.text
    }

    override fun equals(other: Any?): Boolean =
        other is LocationFillerViewModel && super.equals(other) && filler == other.filler

    override fun hashCode(): Int = 31 * super.hashCode() + (filler?.hashCode() ?: 0)
}
