/*
 * Declares the one call the player uses to fetch a content's stream handshake. The handshake is
 * wrapped in a Result, so a failure reaches the caller as a value.
 */
package app.repository

import app.playback.StreamHandshake
import app.player5.PlaybackMode
import playback.PlayStartPosition
import result.Result

/** Fetches the stream handshake of a content for the player. */
interface StreamRepositoryContract {
    suspend fun loadStream(
        assetId: String,
        contentId: String,
        ticket: String,
        sessionKey: String,
        playbackMode: PlaybackMode,
        streamPadding: PlayStartPosition,
        productId: String,
        adsDisabled: Boolean?,
        isLive: Boolean?,
        isLowLatency: Boolean,
        mediaItemId: String,
        sendAdvertisingId: Boolean,
    ): Result<StreamHandshake>
}
