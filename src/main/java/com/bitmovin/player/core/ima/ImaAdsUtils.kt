/*
 * Shared helpers for the IMA code: they build companion ad slots from configured containers, fill
 * rendering settings with the supported MIME types and UI choices, and emit the manifest-load
 * event for a newly scheduled item.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.CompanionAdContainer
import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.bitmovin.player.api.advertising.ima.ImaUiType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.advertising.ScheduledAdItem
import com.bitmovin.player.core.event.InternalEventEmitter
import com.bitmovin.player.core.media.MediaType

internal object ImaAdsUtils {

    /**
     * Created lazily, tagged with ImaAdsContainer's class and exposed through getLogger.
     */
    private val logger: si.c_2 by lazy { si.e_2.k(ImaAdsContainer::class.java) }

    /**
     * Builds one n5.o_2 per container, in the same order, each given the container's view, width
     * and height; an empty list gives an empty list.
     */
    fun createCompanionAds(containers: List<CompanionAdContainer>): List<n5.o_2> {
        return containers.map { container ->
            n5.r_2.h().f().apply {
                this.b(container.container)
                this.c(container.width, container.height)
            }
        }
    }

    fun configureRenderingSettings(adsRenderingSettings: n5.j_2, imaUiElements: List<ImaUiElement>?, imaUiType: ImaUiType) {
        adsRenderingSettings.apply {
            this.d(
                listOf(
                    MediaType.Dash.mimeType,
                    MediaType.Hls.mimeType,
                    MediaType.Video.Mp4.mimeType,
                    MediaType.Video.WebM.mimeType,
                    MediaType.Video.H263.mimeType,
                    MediaType.Audio.Mp4.mimeType,
                    MediaType.Audio.Mpeg.mimeType,
                ),
            )

            // True only for ImaUiType.Disabled.
            this.b(imaUiType == ImaUiType.Disabled)

            // A null list leaves a uncalled; duplicates collapse in the set, so two equal elements
            // pass as one.
            imaUiElements?.run {
                this@apply.a(
                    this.map { imaUiElement ->
                        imaUiElement.toImaUiElement()
                    }.toSet(),
                )
            }
        }
    }

    fun emitAdManifestLoad(scheduledAdItem: ScheduledAdItem, eventEmitter: InternalEventEmitter) {
        // The tag type is Unknown because no response has arrived yet. setAd runs before the emit,
        // so listeners see the same config object that the item holds.
        ScheduledAdBreakConfig(scheduledAdItem, AdTagType.Unknown).let {
            scheduledAdItem.setAd(it)
            eventEmitter.emit(PlayerEvent.AdManifestLoad(it, null))
        }
    }

    fun getLogger(): si.c_2 = logger
}
