/*
 * Holds one channel entry: its icon, current title and cover, optional progress, next info, and
 * whether it is current.
 */
package zapper.model

data class ZapperItemModel(
    val channelId: String,
    val channelIcon: String,
    val channelIconSignature: String?,
    val currentTitle: String?,
    val currentCoverUrl: String?,
    val progress: Int?,
    val nextInfo: String,
    val isCurrentChannel: Boolean
)
