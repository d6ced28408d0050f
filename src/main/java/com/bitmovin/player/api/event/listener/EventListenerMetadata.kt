package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import kotlin.reflect.KClass

/**
 * Data class that holds EventListener's metadata like event type
 * and the action which should be executed when the event fires.
 *
 * @param eventType The event type.
 * @param action The action which should be executed when the event fires.
 */
data class EventListenerMetadata<E : BitmovinPlayerEvent>(val eventType: KClass<E>, val action: (E) -> Unit)
