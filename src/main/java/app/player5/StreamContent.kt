/*
 * Collects the inputs for starting one stream: asset, handshake, padding and player config, plus
 * boolean switches for analytics, surround sound, debug, zoom, controls, PIN prompt and midroll
 * markers.
 */
package app.player5

import app.playback.ContentItem
import app.playback.StreamHandshake
import nl.norvovo.shared.domain.player.model.CastCustomMetadata
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition

/**
 * Nothing ties its localCustomDimensions to PlayerContent's field of the same name.
 */
data class StreamContent(
    val context: PlaybackMode,
    val asset: ContentItem,
    val streamType: StreamType,
    val streamHandshake: StreamHandshake,
    val streamPadding: StreamPaddingInfo,
    val castCustomMetadata: CastCustomMetadata,
    val playerConfig: PlayerConfig,
    val enableConvivaAnalytics: Boolean,
    val enableBitmovinAnalytics: Boolean,
    val enableSurroundSound: Boolean,
    val enableDebugOption: Boolean,
    val initPlayerZoomedIn: Boolean,
    val startPosition: PlayerStartPosition,
    val showControlsOnStart: Boolean,
    val shouldAskForPin: Boolean,
    val localCustomDimensions: List<Any>,
    val showMidrollMarkers: Boolean
)
