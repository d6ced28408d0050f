/*
 * Watches each scheduled ad item's ad event stream and turns ad-break events into state on that
 * item. A ready event yields a ScheduledImaAdBreak built from key-value data, and a fetch error
 * yields a player warning. Every handleAdBreak call launches its own collector on one shared main
 * scope, and dispose cancels that scope.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.a0.DefaultEventEmitter
import com.bitmovin.player.core.advertising.ScheduledAdItem
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import n5.d_2
import java.util.Locale
import java.util.UUID

internal class AdBreakTranslator(
    scopeProvider: ScopeProvider,
    private val eventEmitter: DefaultEventEmitter,
    private val imaAdEventRelayProvider: AdEventRelayProvider
) : AdBreakHandler {

    private val scope = scopeProvider.createMainScope("ImaAdBreakMonitor")

    override fun handleAdBreak(scheduledAdItem: ScheduledAdItem) {
        // Collects until the scope is cancelled or the flow ends, so calling this twice for one
        // item starts two collectors.
        scope.launch {
            imaAdEventRelayProvider.getRelay(scheduledAdItem.adItem)
                .adEvents.collect { event ->
                    when (event.type) {
                        d_2.b_2.AD_BREAK_READY -> {
                            // The item's cached duration is passed so that a post-roll can be
                            // placed at the end of the content.
                            scheduledAdItem.setAd(parseAdBreak(
                                event.a(),
                                scheduledAdItem.cachedDuration)
                            )
                            scheduledAdItem.setMuted(true)
                        }
                        d_2.b_2.AD_BREAK_FETCH_ERROR -> {
                            ImaAdLogger.logger.warn("An ad break fetch error occurred. The ad break will not play back any ads.")
                            eventEmitter.emit(PlayerEvent.Warning(
                                PlayerWarningCode.AdBreakFetchingFailed,
                                "An ad break fetch error occurred. The ad break will not play back any ads."
                            ))
                            scheduledAdItem.setLoading(true)
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun parseAdBreak(adBreakData: Map<String, String>, contentDuration: Double?): ScheduledImaAdBreak {
        val adBreakTime = adBreakData["adBreakTime"]
        // A missing adBreakTime becomes 0.0 silently. An unparseable one such as "abc" also
        // becomes 0.0, after a warning, so both are scheduled as a pre-roll.
        var offset = if (adBreakTime != null) {
            try {
                adBreakTime.toDouble()
            } catch (e: NumberFormatException) {
                val message = "Couldn't convert adBreakTime string to double. Value: $adBreakTime"
                eventEmitter.emit(PlayerEvent.Warning(PlayerWarningCode.AdvertisingGeneral, message))
                ImaAdLogger.logger.warn(message)
                0.0
            }
        } else {
            0.0
        }

        val schedule: String
        when (offset) {
            0.0 -> {
                schedule = "pre"
            }
            -1.0 -> {
                // With 600.0 cached, the post-roll offset becomes 600.0; with no cached duration
                // it becomes Double.MIN_VALUE.
                offset = contentDuration ?: Double.MIN_VALUE
                schedule = "post"
            }
            else -> {
                // Locale.ROOT keeps a dot as the decimal separator, and %f prints six decimals, so
                // 30.5 gives "30.500000".
                schedule = String.format(Locale.ROOT, "%f", offset)
            }
        }

        // Each parse gets a fresh random id, even for the same break data.
        return ScheduledImaAdBreak(
            UUID.randomUUID().toString(),
            offset,
            schedule,
            AdTag("", AdTagType.Vast)
        )
    }

    override fun dispose() {
        scope.cancel()
    }
}
