/*
 * Represents an IMA ad break with a resolved schedule time, fallback position and list of ads, on
 * top of the config fields. Each secondary constructor normalises a different input into the
 * primary constructor. These inputs are a scheduled ad item, an existing config, or just an id,
 * time, position and tag.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.core.adbreak.InternalAd
import com.bitmovin.player.core.adbreak.InternalAdBreak
import com.bitmovin.player.core.advertising.ScheduledAdItem

internal class ScheduledImaAdBreak(
    id: String,
    override val scheduleTime: Double,
    replaceContentDuration: Double?,
    fallbackTags: Array<AdTag>,
    position: String,
    skippableAfter: Double?,
    tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: List<InternalAd> = mutableListOf(),
) : ScheduledAdBreakConfig(
    id = id,
    position = position,
    skippableAfter = skippableAfter,
    tag = tag,
    fallbackTags = fallbackTags,
    replaceContentDuration = replaceContentDuration
), ImaAdBreak, InternalAdBreak {
    companion object {
        /**
         * Source 0 is the main tag and maps to null. Any later source is shifted down by one into
         * the fallback index, so sourceIndex 3 gives 2.
         */
        private fun ScheduledAdItem.computeIndex(): Int? {
            return if (sourceIndex == 0) {
                null
            } else {
                (sourceIndex - 1)
            }
        }
    }

    /**
     * Builds a config first, which gets a new random id, then copies its fields. The given time is
     * resolved into the schedule time through the item's getPositionValue.
     */
    internal constructor(
        scheduledAdItem: ScheduledAdItem,
        scheduleTime: Double,
        type: AdTagType
    ) : this(ScheduledAdBreakConfig(scheduledAdItem, type), scheduledAdItem.getPositionValue(scheduleTime), scheduledAdItem.computeIndex())

    /**
     * Copies every field from the config; ads starts as an empty list.
     */
    constructor(
        imaAdBreakConfig: ImaAdBreakConfig,
        scheduleTime: Double,
        currentFallbackIndex: Int?
    ) : this(
        id = imaAdBreakConfig.id,
        scheduleTime = scheduleTime,
        replaceContentDuration = imaAdBreakConfig.replaceContentDuration,
        fallbackTags = imaAdBreakConfig.fallbackTags,
        position = imaAdBreakConfig.position,
        skippableAfter = imaAdBreakConfig.skippableAfter,
        tag = imaAdBreakConfig.tag,
        currentFallbackIndex = currentFallbackIndex,
    )

    /**
     * Minimal form: no fallback tags, skip offset, replaced duration or fallback index.
     */
    constructor(
        id: String,
        scheduleTime: Double,
        position: String,
        tag: AdTag
    ) : this(
        id = id,
        scheduleTime = scheduleTime,
        replaceContentDuration = null,
        fallbackTags = emptyArray(),
        position = position,
        skippableAfter = null,
        tag = tag,
        currentFallbackIndex = null,
    )

}
