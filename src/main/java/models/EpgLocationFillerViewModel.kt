/*
 * Wraps a LocationFillerViewModel so the tablet guide can show a filler row: filler() stores the
 * EpgLocationItem.Filler and hands its inner filler to the wrapped row, and bind lets that row
 * fill the view.
 */
package models

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import display.EpgLocationItem
import nl.norvovo.mobile.presentation.R

/** The tablet guide's note under a channel with no programme: the guide's [LocationFillerViewModel] row. */
class EpgLocationFillerViewModel : EpoxyModel<View>() {
    private val row = LocationFillerViewModel()
    /**
     * Kept only for equals and hashCode, so Epoxy rebinds when this item changes.
     */
    private var filler: EpgLocationItem.Filler? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_location_filler

    override fun id(id: Long): EpgLocationFillerViewModel {
        super.id(id)
        return this
    }

    fun filler(filler: EpgLocationItem.Filler) = apply {
        this.filler = filler
        row.filler(filler.filler)
    }

    override fun bind(view: View) = row.bind(view)

    override fun equals(other: Any?): Boolean =
        other is EpgLocationFillerViewModel && super.equals(other) && filler == other.filler

    override fun hashCode(): Int = 31 * super.hashCode() + (filler?.hashCode() ?: 0)
}
