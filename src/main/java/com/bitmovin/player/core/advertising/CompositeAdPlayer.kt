package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.InternalEventEmitter

/**
 * The [CompositeAdPlayer] acts as a mini ad manager that forwards ad calls to the correct ad players.
 * We use handlers to be able to link an ad item to its corresponding ad player.
 */
internal class CompositeAdPlayer(
    private val players: Map<AdImplementation, AdPlayer>,
    private val eventEmitter: InternalEventEmitter,
) : AdPlayer {

    override fun isAd(): Boolean {
        // True while any wrapped player reports an ad.
        return players.values.isNotEmpty() && players.values.any { it.isAd() }
    }

    override fun scheduleAdItem(scheduledAdItem: ScheduledAdItem) {
        /* Use handler to select the correct player */
        val player = players[scheduledAdItem.adHandler]
        // With no player for the handler, the item is dropped after a warning. No other source is
        // tried and its status is left unchanged.
        if (player == null) {
            val warning = "No ad player registered for ad type ${scheduledAdItem.adItem.getAdSourceType()}."
            eventEmitter.emit(
                PlayerEvent.Warning(
                    PlayerWarningCode.AdvertisingGeneral,
                    warning,
                ),
            )
            PlaybackLogger.getLogger().log(warning)
            return
        }
        player.scheduleAdItem(scheduledAdItem)
    }

    /**
     * Playback controls reach every player, not only the one holding the current ad.
     */
    override fun play() = players.values.forEach { it.play() }

    override fun pause() = players.values.forEach { it.pause() }

    override fun skip() = players.values.forEach { it.skip() }

    override fun release() = players.values.forEach { it.release() }
}
