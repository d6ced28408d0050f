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
) {
    // The mobile player screen's names: the content, its kind and source. The offer carries neither series nor a
    // resume point, so the next item starts at its beginning.
    val contentId: String get() = id
    val mediaType: ContentKind get() = detailUiConfig
    val source: PlaybackMode get() = streamContext
    val seriesId: String? get() = null
    val seasonId: String? get() = null
    val startPosition: Long? get() = null
    val startOffset: Long? get() = null
}
