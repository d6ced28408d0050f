/*
 * Routes each scheduled ad item to the scheduler registered for its implementation and retries
 * failures with the item's next source. Every delegate reports errors to one shared handler: while
 * sources remain, it warns, resets the item to NOT_LOADED and schedules it again; otherwise it
 * marks the item ERROR and forwards the failure to the single stored callback.
 */
package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.event.InternalEventEmitter

internal class WaterfallAdLoader(
    private val loaders: Map<AdImplementation, AdBreakScheduler>,
    private val eventEmitter: InternalEventEmitter,
) : AdBreakScheduler {

    private var listener: AdSourceCallback? = null

    private val errorHandler = AdSourceCallback { scheduledAdItem, errorCode, errorMessage, adConfig ->
        if (scheduledAdItem?.moveToNextSource() != true) {
            scheduledAdItem?.status = AdItemStatus.ERROR
            listener?.onAdEvent(
                scheduledAdItem,
                errorCode,
                errorMessage,
                adConfig,
            )
            return@AdSourceCallback
        }
        val message = "Failed to load ad, try waterfalling: " + scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].tag
        eventEmitter.emit(
            PlayerEvent.Warning(
                PlayerWarningCode.AdvertisingGeneral,
                message,
            ),
        )
        AdsLogger.getLogger().log(logMessage = message)
        scheduledAdItem.status = AdItemStatus.NOT_LOADED
        schedule(scheduledAdItem)
    }

    init {
        loaders.values.forEach { it.addCallback(errorHandler) }
    }

    override fun release() {
        loaders.values.forEach { it.release() }
        listener = null
    }

    override fun addCallback(listener: AdSourceCallback) {
        this.listener = listener
    }

    override fun schedule(scheduledAdItem: ScheduledAdItem) {
        // A missing loader goes through the same error handler, so the item waterfalls through its
        // remaining sources before failing.
        val loader = loaders[scheduledAdItem.adHandler] ?: run {
            val message = "No ad loader registered for ad type ${scheduledAdItem.adItem.getAdSourceType()}"
            errorHandler.onAdEvent(
                scheduledAdItem,
                PlayerWarningCode.AdvertisingGeneral.value,
                message,
                scheduledAdItem.adConfig,
            )
            return
        }
        loader.schedule(scheduledAdItem)
    }

    override fun start() {
        loaders.values.forEach { it.start() }
    }
}
