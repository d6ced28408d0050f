/*
 * Holds the settings of one IMA ad break as plain immutable properties. A secondary constructor
 * derives those settings from a scheduled ad item.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import com.bitmovin.player.core.advertising.ScheduledAdItem
import java.util.UUID

internal open class ScheduledAdBreakConfig(
    override val id: String,
    override val position: String,
    override val skippableAfter: Double?,
    override val tag: AdTag,
    override val fallbackTags: Array<AdTag>,
    override val replaceContentDuration: Double?
) : ImaAdBreakConfig {
    /**
     * Each call generates a new random UUID, so two configs built from the same item never share
     * an id. The main tag is the source at sourceIndex, which must lie within the sources list,
     * and skippableAfter is always null here.
     */
    internal constructor(scheduledAdItem: ScheduledAdItem, type: AdTagType) : this(
        UUID.randomUUID().toString(),
        scheduledAdItem.adItem.position,
        null,
        scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].toAdTag(type),
        scheduledAdItem.toAdTags(),
        scheduledAdItem.adItem.replaceContentDuration
    )
}
