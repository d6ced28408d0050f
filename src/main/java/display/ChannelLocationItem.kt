package display

import nl.norvovo.shared.presentation.ui.upsell.model.UpsellDiscover

/** A row of the prime-time guide: a channel header, a programme, or a note that a channel has none. */
sealed class ChannelLocationItem {

    /** The header of one channel's programmes. */
    data class Divider(val channelId: String, val channelName: String, val logoUrl: String?) : ChannelLocationItem()

    /** Shown under a channel that has no programme in prime time. */
    data class Filler(val channelId: String, val text: String) : ChannelLocationItem()

    /** One programme; expanded shows its description row and buttons. */
    data class General(
        val program: Program,
        val title: String,
        val subtitle: String?,
        val time: String,
        val isNow: Boolean,
        val isExpanded: Boolean,
        val hasReminder: Boolean,
        val isOnWatchlist: Boolean,
        val canSetReminder: Boolean,
        /** Set when the profile lacks the subscription feature the programme needs. */
        val upsell: UpsellDiscover? = null,
    ) : ChannelLocationItem()

    /** The programme behind a [General] row. */
    data class Program(
        val id: String,
        val locationId: String,
        val channel: Channel,
        val type: String,
        val tags: List<String>,
        val startEpochSecond: Long,
        val endEpochSecond: Long,
        val isReplayAllowed: Boolean,
        val series: Series? = null,
    )

    data class Channel(val id: String, val name: String)

    data class Series(val id: String, val title: String = "")
}
