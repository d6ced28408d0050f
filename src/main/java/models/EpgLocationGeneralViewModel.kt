/*
 * Adapts the tablet guide's EpgLocationItem.General to a private LocationGeneralViewModel that
 * does all the binding. location() passes the inner location on, and each handler setter forwards
 * a non-null listener. bind and unbind delegate to the wrapped row, so set the location and
 * handlers before Epoxy binds, since bind uses whatever the wrapped row holds at that moment.
 */
package models

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import display.EpgLocationItem
import nl.norvovo.mobile.presentation.R

/**
 * The tablet guide's programme row: the guide's [LocationGeneralViewModel] row, with its handlers
 * handed on as optional (Any?) -> Unit; the details button opens the description row and buttons.
 */
class EpgLocationGeneralViewModel : EpoxyModel<View>() {
    /**
     * Used only to bind; it is private and never added to a controller, so its own id and equality
     * play no part.
     */
    private val row = LocationGeneralViewModel()
    private var location: EpgLocationItem.General? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_location_general

    override fun id(id: Long): EpgLocationGeneralViewModel {
        super.id(id)
        return this
    }

    fun location(location: EpgLocationItem.General) = apply {
        this.location = location
        row.location(location.location)
    }

    /**
     * A null listener is skipped, so the wrapped row keeps any listener set earlier. An (Any?) ->
     * Unit fits the row's typed slot because function parameters are contravariant.
     */
    fun onClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onClick(it) } }

    fun onDetailsButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onToggleButtonClick(it) } }

    fun onDetailsRetryClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onDetailsRetryClick(it) } }

    fun onWatchlistButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onWatchlistButtonClick(it) } }

    fun onReminderButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onReminderButtonClick(it) } }

    fun onShareButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onShareButtonClick(it) } }

    fun onSeriesShortcutButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onSeriesShortcutButtonClick(it) } }

    fun onUpsellButtonClick(listener: ((Any?) -> Unit)?) = apply { listener?.let { row.onUpsellButtonClick(it) } }

    override fun bind(view: View) = row.bind(view)

    override fun unbind(view: View) = row.unbind(view)

    override fun equals(other: Any?): Boolean =
        other is EpgLocationGeneralViewModel && super.equals(other) && location == other.location

    override fun hashCode(): Int = 31 * super.hashCode() + (location?.hashCode() ?: 0)
}
