/*
 * Builds and sends a queue load request to a connected cast device. loadMediaQueue creates a
 * playlist builder from the sources. Then, in a coroutine on the loader's own scope, it clears the
 * pending request state, optionally asks CastMediaEvents whether the queue needs loading, and
 * calls RemoteMediaClient.load with the queue data, rate, autoplay and start time. The returned
 * PendingResult is kept in pendingResult. Its MediaChannelResultCallback clears the loader's
 * pending fields on failure and emits events through eventEmitter.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.media.PlayerComponentFactory
import com.bitmovin.player.core.media.TimeUtils
import com.bitmovin.player.core.source.Source
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.launch

internal class CastMediaLoader(
    private val dependencyCreator: PlayerComponentFactory,
    private val scopeProvider: ScopeProvider,
    internal val eventEmitter: DefaultEventEmitter,
) {

    /**
     * Cleared at the start of each load and by MediaChannelResultCallback when a result has a
     * failed status.
     */
    internal var pendingRequestId: String? = null
    private val mainScope = scopeProvider.createMainScope("CastMediaLoader")
    internal var pendingResult: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    fun loadMediaQueue(
        castSession: CastSession?,
        sources: List<Source>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int,
        startTime: Double?,
        forceLoad: Boolean,
    ) {
        val mutableQueueBuilder = dependencyCreator.createCastPlaylist(sources, remoteControlConfig)
        // With no connected session nothing is sent and no event is emitted; a null session counts
        // as not connected.
        if (castSession?.isConnected == true) {
            mainScope.launch {
                // These are reset before the client lookup, so even a load that returns early
                // leaves no earlier request recorded.
                pendingResult = null
                pendingRequestId = null
                val remoteMediaClient = castSession.remoteMediaClient ?: return@launch

                // Unless forced, the queue check decides whether loading is skipped
                if (!forceLoad && !CastMediaEvents.shouldLoadQueue(
                        remoteMediaClient, mutableQueueBuilder, dependencyCreator, scopeProvider
                    )
                ) return@launch

                val loadRequestDataBuilder = MediaLoadRequestData.Builder()
                loadRequestDataBuilder.setQueueData(
                    mutableQueueBuilder.buildQueueData(startIndex)
                )
                loadRequestDataBuilder.setPlaybackRate(playbackRate)
                loadRequestDataBuilder.setAutoplay(autoplay)
                // The start time is given in seconds and converted to milliseconds; when it is
                // null, no current time is set on the request.
                startTime?.let {
                    loadRequestDataBuilder.setCurrentTime(
                        TimeUtils.toMillis(it)
                    )
                }

                val mediaLoadRequestData = loadRequestDataBuilder.build()
                pendingResult = remoteMediaClient.load(mediaLoadRequestData)
                    .apply { setResultCallback(MediaChannelResultCallback(this@CastMediaLoader)) }
            }
        }
    }


}
