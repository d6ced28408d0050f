/*
 * Supplies playback time values for a cast session from the latest player state received over cast
 * messaging, and stores the low-latency settings (target latency, catchup and fallback configs) as
 * plain values. The constructor subscribes to PlayerState messages. Each message replaces the
 * cached state, and a CastTimeUpdated event is emitted only when PlayerStateChanges reports a
 * change in current time or duration. playbackService must be assigned before getDuration is
 * called. After dispose the cached state is cleared, so the getters return their fallback values.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.core.factory.ConfigService
import com.bitmovin.player.core.factory.PlaybackService
import com.bitmovin.player.event.PrivateCastEvent

internal class CastPlaybackInfo(
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: EventEmitter,
    private val configService: ConfigService,
) : TimeService {
    /**
     * Null until the first message arrives and again after dispose; each getter then returns its
     * default.
     */
    private var playerState: PlayerState? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * getDuration reads it on every call.
     */
    override lateinit var playbackService: PlaybackService
    private var targetLatency: Double? = null
    private var catchupConfig: LowLatencySynchronizationConfig? = null
    private var fallbackConfig: LowLatencySynchronizationConfig? = null

    init {
        castMessagingService.subscribe<PrivateCastEvent.PlayerState>(::onPlayerState)
    }

    override fun dispose() {
        playerState = null
        castMessagingService.unsubscribe(::onPlayerState)
    }

    override fun getDuration(): Double {
        return if (playbackService.isLive()) {
            Double.POSITIVE_INFINITY
        } else {
            // For non-live playback with no state received yet, -1.0 is returned.
            playerState?.duration ?: -1.0
        }
    }

    override fun getMaxTimeShift(): Double {
        // A value is returned only if time shift is enabled in the playback config and the value
        // is not above the configured limit; a value above the limit yields 0.0, not the limit.
        val maxTimeShift = playerState?.let {
            it.maxTimeShift.takeIf { configService.config.playbackConfig.isTimeShiftEnabled }
        }?.takeIf { it <= configService.getMaxTimeShiftLimit() }

        return maxTimeShift ?: 0.0
    }

    override fun getTimeShift(): Double {
        return playerState?.timeShift ?: 0.0
    }

    override fun getPlaybackRate(): Double {
        return 0.0
    }

    override fun getLatency(): Double {
        return 0.0
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? {
        return catchupConfig
    }

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig?) {
        this.catchupConfig = catchupConfig
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? {
        return fallbackConfig
    }

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig?) {
        this.fallbackConfig = fallbackConfig
    }

    override fun getTargetLatency(): Double? {
        return targetLatency
    }

    override fun setTargetLatency(targetLatency: Double?) {
        this.targetLatency = targetLatency
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
        // The change check runs before the cache is overwritten, because it needs the previous
        // state; the first message always counts as a change.
        val isUpdated = PlayerStateChanges.hasPlayerStateChanged(event.playerState, playerState)
        playerState = event.playerState
        if (isUpdated) {
            eventEmitter.emit(PlayerEvent.CastTimeUpdated())
        }
    }
}
