package app.livelist

import app.content.DateRange

/**
 * Only channelId, the two channel flags, itemId, icon, isFinished and genres are required;
 * everything else may be null.
 */
data class LiveModel(
    val id: String?,
    val contentId: String?,
    val channelId: String,
    val isChannelLiveOnly: Boolean,
    val hasChannelLowLatency: Boolean,
    val itemId: Int,
    val icon: String,
    val iconSignature: String?,
    val image: String?,
    val title: String?,
    val dateRange: DateRange?,
    val progress: Int?,
    val next: String?,
    val isFinished: Boolean,
    val genres: List<Any>,
) {
    /** A programme is on air on this tile (it has one, and it has not ended). */
    val isLive: Boolean get() = dateRange != null && !isFinished
}
