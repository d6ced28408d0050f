/*
 * Routes each AdItem to the advertising factory for its source type and builds per-implementation
 * maps of schedulers and ad players from the same factories. The IMA factory is optional: when it
 * is null, IMA items yield null with a warning and both maps lack an Ima key, so lookups for
 * AdImplementation.Ima find no entry. Progressive and Bitmovin entries are always present.
 */
package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.core.a.VideoAdPlayer
import com.bitmovin.player.core.advertising2.BitmovinAdvertisingFactory
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.event.error
import com.bitmovin.player.core.event.warn
import com.bitmovin.player.core.ima.AdManager
import com.bitmovin.player.core.progressiveads.ProgressiveAdvertisingFactory

internal class DefaultAdSourceFactory(
    private val eventEmitter: DefaultEventEmitter,
    private val progressiveAdvertisingFactory: ProgressiveAdvertisingFactory,
    private val bitmovinAdvertisingFactory: BitmovinAdvertisingFactory,
    private val imaAdvertisingFactory: AdManager?
) : AdsManager {
    /**
     * Returns null for IMA without a factory and for Unknown, after emitting a warning or an error
     * event respectively, so callers must handle null.
     */
    override fun getAdBreak(adItem: AdItem): ScheduledAdItem? {
        return when (adItem.sourceType) {
            AdSourceType.Progressive -> {
                progressiveAdvertisingFactory.getAdBreak(adItem)
            }
            AdSourceType.Bitmovin -> {
                bitmovinAdvertisingFactory.getAdBreak(adItem)
            }
            AdSourceType.Ima -> {
                if (imaAdvertisingFactory != null) {
                    imaAdvertisingFactory.getAdBreak(adItem)
                } else {
                    eventEmitter.warn("Cannot schedule Ads of source type IMA without the IMA SDK. ")
                    null
                }
            }
            AdSourceType.Unknown -> {
                eventEmitter.error("Cannot schedule Ads of source type UNKNOWN")
                null
            }
        }
    }

    override fun getSchedulers(videoAdPlayer: VideoAdPlayer): Map<AdImplementation, AdBreakScheduler> {
        // buildMap keeps insertion order, so iteration yields Progressive, then Ima if present,
        // then Bitmovin.
        return buildMap {
            put(AdImplementation.Progressive, progressiveAdvertisingFactory.getScheduler())

            if (imaAdvertisingFactory != null)
                // The IMA scheduler comes from getAdRequest, bound to the given videoAdPlayer.
                put(AdImplementation.Ima, imaAdvertisingFactory.getAdRequest(videoAdPlayer))

            put(AdImplementation.Bitmovin, bitmovinAdvertisingFactory.getScheduler())
        }
    }

    override fun getStates(videoAdPlayer: VideoAdPlayer): Map<AdImplementation, AdPlayer> {
        return buildMap {
            put(AdImplementation.Progressive, progressiveAdvertisingFactory.getAdPlayer(videoAdPlayer))

            if (imaAdvertisingFactory != null)
                put(AdImplementation.Ima, imaAdvertisingFactory.getAdPlayer(videoAdPlayer))

            put(AdImplementation.Bitmovin, bitmovinAdvertisingFactory.getAdPlayer(videoAdPlayer))
        }
    }
    override fun dispose() {
        // Only the IMA factory is disposed; the Progressive and Bitmovin factories get no dispose
        // call here.
        imaAdvertisingFactory?.dispose()
    }
}
