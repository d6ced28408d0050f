/*
 * Sorts player event classes into playback events (Play, Playing, Paused and TimeChanged) and all
 * others, and gives an ad item's source type from its first source.
 */
package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KClass

private val playbackEventTypes: List<KClass<*>> = listOf(
    PlayerEvent.Play::class,
    PlayerEvent.Playing::class,
    PlayerEvent.Paused::class,
    PlayerEvent.TimeChanged::class,
)

internal fun KClass<*>.isNonPlaybackEvent(): Boolean = isNotPlaybackEventType()

private fun KClass<*>.isNotPlaybackEventType(): Boolean {
    return !playbackEventTypes.contains(this)
}

/**
 * Unknown when the item has no sources; with several, only the first one counts.
 */
internal val AdItem.adSourceType: AdSourceType
    get() = if (sources.isEmpty()) AdSourceType.Unknown else sources[0].type
