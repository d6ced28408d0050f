package playnext

import app.player5.ContentKind
import app.player5.PlaybackMode
import app.player5.StreamType

/**
 * The item offered when playback nears its end. EPG items carry their location, channel and start
 * time; VOD items leave them null.
 */
data class PlayNextItem(
    val id: String,
    val locationId: String?,
    val channelId: String?,
    val type: PlayNextType,
    val title: String,
    val imageUri: String,
    val streamType: StreamType,
    val startTimeMillis: Long?,
    val lastEngagementTimeMillis: Long?,
    val streamContext: PlaybackMode,
    val detailUiConfig: ContentKind
)
