/*
 * Turns results of cast load requests into player events and decides whether a queue should be
 * loaded at all. Results without a MediaError are reported as an Info event quoting the cast
 * status, and results carrying one become a RemotePlaybackFailed warning. The queue check wraps
 * the remote client's current MediaQueue in a CastQueueSource built by the component factory and
 * lets the CastQueueBuilder judge it.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.media.PlayerComponentFactory
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Status

internal object CastMediaEvents {

    /**
     * Every result handed here is reported, whatever its status; MediaChannelResultCallback calls
     * this only when the result carries no MediaError.
     */
    fun emitMediaChannelResult(eventEmitter: DefaultEventEmitter, result: RemoteMediaClient.MediaChannelResult) {
        emitLoadFailedEvent(eventEmitter, result)
    }

    /**
     * Suspends while the builder judges the device's current queue; a false result makes
     * CastMediaLoader skip the load unless the load is forced.
     */
    suspend fun shouldLoadQueue(
        client: RemoteMediaClient,
        queueBuilder: CastQueueBuilder,
        dependencyCreator: PlayerComponentFactory,
        scopeProvider: ScopeProvider
    ): Boolean {
        val mediaQueue = client.mediaQueue
        val queueSource = createQueueSource(mediaQueue, dependencyCreator, scopeProvider)
        return queueBuilder.shouldLoad(queueSource)
    }

    fun emitMediaErrorEvent(eventEmitter: DefaultEventEmitter, mediaError: MediaError, status: Status) {
        // The message puts the cast status and the error's reason, type and detailed code on
        // separate lines, and trimIndent strips the raw string's shared leading indentation.
        eventEmitter.emit(
            PlayerEvent.Warning(
                PlayerWarningCode.RemotePlaybackFailed,
                """
        A media error occurred when loading the stream on the connected cast-compatible device:
        Cast Status: $status
        Reason: ${mediaError.reason}
        Type: ${mediaError.type}
        Detailed error code: ${mediaError.detailedErrorCode}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
            )
        )
    }

    private fun emitLoadFailedEvent(eventEmitter: DefaultEventEmitter, result: RemoteMediaClient.MediaChannelResult) {
        eventEmitter.emit(
            PlayerEvent.Info(
              "Loading the stream on the connected cast-compatible device resulted in cast status ${result.status}. " +
                "See https://developers.google.com/android/reference/com/google/android/gms/cast/CastStatusCodes " +
                "for details. "
            )
        )
    }

    /**
     * A new queue source is created on every check, bound to the scope provider the caller passes
     * in.
     */
    private fun createQueueSource(
        queue: MediaQueue, dependencyCreator: PlayerComponentFactory, scopeProvider: ScopeProvider
    ): CastQueueSource = dependencyCreator.createCastMediaQueue(queue, scopeProvider)
}
