/*
 * Binds one ChannelLocationItem.General into the programme layout and turns taps into typed click
 * events for the screen. Each setter only stores its value. bind reads the item, fills time, title
 * and subtitle, and wires the row, toggle, reminder, watchlist, share, series and upsell views,
 * with the item's flags deciding which of these show. Handlers are looked up when a tap happens,
 * so one set after bind still takes effect and an unset one ignores the tap. Equality uses only
 * the item, so Epoxy rebinds when the item changes but not when only the handlers do.
 */
package models

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import display.ChannelLocationItem
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.epg.model.EpgLocationClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgReminderClick
import nl.norvovo.mobile.presentation.ui.epg.model.EpgWatchlistClick
import nl.norvovo.shared.domain.infi.series.detail.model.SeriesDetail
import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover

/**
 * Epoxy model of one programme in the prime-time guide: time and title; a tap plays it, the toggle
 * opens its buttons (reminder for programmes still to come, watchlist, share, its series once known); a programme the
 * profile's subscription lacks offers the upsell.
 */
class LocationGeneralViewModel : EpoxyModel<View>() {
    private var location: ChannelLocationItem.General? = null
    private var onClick: ((EpgLocationClick) -> Unit)? = null
    private var onToggleButtonClick: ((EpgLocationClick) -> Unit)? = null
    private var onDetailsRetryClick: ((EpgLocationClick) -> Unit)? = null
    private var onWatchlistButtonClick: ((EpgWatchlistClick) -> Unit)? = null
    private var onReminderButtonClick: ((EpgReminderClick) -> Unit)? = null
    private var onShareButtonClick: ((EpgLocationClick) -> Unit)? = null
    private var onUpsellButtonClick: ((UpsellDiscover) -> Unit)? = null
    private var onSeriesShortcutButtonClick: ((SeriesDetail) -> Unit)? = null

    override fun getDefaultLayout(): Int = R.layout.view_epg_location_general

    override fun id(id: Long): LocationGeneralViewModel {
        super.id(id)
        return this
    }

    fun location(location: ChannelLocationItem.General) = apply { this.location = location }

    fun onClick(listener: (EpgLocationClick) -> Unit) = apply { onClick = listener }

    fun onToggleButtonClick(listener: (EpgLocationClick) -> Unit) = apply { onToggleButtonClick = listener }

    fun onDetailsRetryClick(listener: (EpgLocationClick) -> Unit) = apply { onDetailsRetryClick = listener }

    fun onWatchlistButtonClick(listener: (EpgWatchlistClick) -> Unit) = apply { onWatchlistButtonClick = listener }

    fun onReminderButtonClick(listener: (EpgReminderClick) -> Unit) = apply { onReminderButtonClick = listener }

    fun onShareButtonClick(listener: (EpgLocationClick) -> Unit) = apply { onShareButtonClick = listener }

    fun onUpsellButtonClick(listener: (UpsellDiscover) -> Unit) = apply { onUpsellButtonClick = listener }

    fun onSeriesShortcutButtonClick(listener: (SeriesDetail) -> Unit) = apply { onSeriesShortcutButtonClick = listener }

    override fun bind(view: View) {
        // With no item set, bind leaves the view as it was.
        val item = location ?: return
        // One click value, built from the programme's location id, serves the row tap, the toggle
        // and share.
        val click = EpgLocationClick(item.program.locationId)
        view.requireViewById<TextView>(R.id.epg_location_time).text = item.time
        view.requireViewById<TextView>(R.id.epg_location_title).text = item.title
        view.requireViewById<TextView>(R.id.epg_location_subtitle).apply {
            text = item.subtitle
            // Shown only while expanded and with text; an expanded item with a null or empty
            // subtitle keeps it hidden.
            isVisible = item.isExpanded && !item.subtitle.isNullOrEmpty()
        }
        view.setOnClickListener { onClick?.invoke(click) }
        view.requireViewById<ImageButton>(R.id.epg_location_toggle).apply {
            // When expanded, the toggle is turned 180 degrees; when collapsed, it is left
            // unrotated.
            rotation = if (item.isExpanded) 180f else 0f
            setOnClickListener { onToggleButtonClick?.invoke(click) }
        }
        view.requireViewById<View>(R.id.epg_location_actions).isVisible = item.isExpanded
        view.requireViewById<TextView>(R.id.epg_location_reminder).apply {
            // Visibility and selected state come from separate flags; selected marks a reminder
            // that is already set.
            isVisible = item.canSetReminder
            isSelected = item.hasReminder
            setOnClickListener { onReminderButtonClick?.invoke(EpgReminderClick(item.program.locationId)) }
        }
        view.requireViewById<TextView>(R.id.epg_location_watchlist).apply {
            // The label shows whether a tap will add or remove, and the click carries the current
            // isOnWatchlist so the handler can tell which.
            setText(if (item.isOnWatchlist) R.string.epg_location_watchlist_remove else R.string.epg_location_watchlist)
            setOnClickListener { onWatchlistButtonClick?.invoke(EpgWatchlistClick(item.program.id, item.title, item.isOnWatchlist)) }
        }
        view.requireViewById<View>(R.id.epg_location_share).setOnClickListener { onShareButtonClick?.invoke(click) }
        view.requireViewById<View>(R.id.epg_location_series_shortcut).apply {
            isVisible = item.program.series != null
            // The series is read again at tap time, so a null series sends nothing; the event
            // carries the series id, its title and the programme's tags.
            setOnClickListener { item.program.series?.let { onSeriesShortcutButtonClick?.invoke(SeriesDetail(it.id, it.title, item.program.tags)) } }
        }
        view.requireViewById<View>(R.id.epg_location_upsell).apply {
            isVisible = item.upsell != null
            // As with the series shortcut, the view shows only when an upsell exists, and a tap
            // hands that upsell on.
            setOnClickListener { item.upsell?.let { onUpsellButtonClick?.invoke(it) } }
        }
    }

    override fun unbind(view: View) {
        // Only the row's listener is cleared; the child views keep theirs until the next bind
        // replaces them.
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is LocationGeneralViewModel && super.equals(other) && location == other.location

    override fun hashCode(): Int = 31 * super.hashCode() + (location?.hashCode() ?: 0)
}
